// Stand-in for Fabric API's fuel registry (FuelRegistry): only the members this mod calls.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1935;

public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();

    private final Map<class_1792, Integer> times = new HashMap<>();

    private FuelRegistry() {
    }

    /** The burn time, or null when the item is no fuel. */
    public Integer get(class_1935 item) {
        return times.get(item.method_8389());
    }

    public void add(class_1935 item, Integer ticks) {
        times.put(item.method_8389(), ticks);
    }
}
