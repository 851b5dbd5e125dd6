// Stand-in for Fabric API's fuel registry (FuelRegistry): only the members this mod calls.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1935;

public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();

    private final Map<class_1792, Integer> times = new HashMap<>();

    /** The game's own burn times, held before any mod starts (here for the wooden items the mod reads). */
    private FuelRegistry() {
        for (class_1792 item : new class_1792[] {class_1802.field_8118, class_1802.field_8583, class_1802.field_8888,
                class_1802.field_8212, class_1802.field_8792, class_1802.field_8874, class_1802.field_8376, class_1802.field_8391,
                class_1802.field_8415, class_1802.field_8248}) {
            add(item, 300);
        }
        add(class_1802.field_8320, 150);
        add(class_1802.field_8691, 200);
        add(class_1802.field_8788, 200);
        add(class_1802.field_8780, 100);
        add(class_1802.field_17535, 100);
        add(class_1802.field_40229, 800);
        add(class_1802.field_8533, 1200);
        add(class_1802.field_38216, 1200);
    }

    /** The burn time, or null when the item is no fuel. */
    public Integer get(class_1935 item) {
        return times.get(item.method_8389());
    }

    public void add(class_1935 item, Integer ticks) {
        times.put(item.method_8389(), ticks);
    }
}
