// Stand-in for Fabric API's sleep events (EntitySleepEvents): only the members this mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

public final class EntitySleepEvents {
    /** The first result other than pass decides whether the time allows sleeping; all pass means pass. */
    public static final Event<AllowSleepTime> ALLOW_SLEEP_TIME = EventFactory.createArrayBacked(AllowSleepTime.class,
            listeners -> (player, sleepingPos, vanillaResult) -> {
                for (AllowSleepTime listener : listeners) {
                    class_1269 result = listener.allowSleepTime(player, sleepingPos, vanillaResult);
                    if (result != class_1269.field_5811) {
                        return result;
                    }
                }
                return class_1269.field_5811;
            });

    private EntitySleepEvents() {
    }

    @FunctionalInterface
    public interface AllowSleepTime {
        class_1269 allowSleepTime(class_1657 player, class_2338 sleepingPos, boolean vanillaResult);
    }
}
