/*
 * Lets sleep happen in the Sift dimension only when SiftTides allows it, ignoring vanillaResult
 * there, and works out when a sleeper wakes.
 */
package evvomex.thesift.world;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class SiftSleepRules {
    private SiftSleepRules() {
    }

    public static void register() {
        EntitySleepEvents.ALLOW_SLEEP_TIME.register((entity, sleepingPos, vanillaResult) -> {
            class_1937 level = entity.method_37908();
            if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
                return class_1269.field_5811;
            }

            if (SiftTides.canSleep(level.method_8532(), level.method_8546())) {
                return class_1269.field_5812;
            }

            // The no_sleep message is sent only when method_6113 is false, but field_5814 is
            // returned either way.
            if (!entity.method_6113()) {
                entity.method_7353(
                        class_2561.method_43471("block.the_sift.bed.no_sleep"),
                        true
                );
            }
            return class_1269.field_5814;
        });
    }

    public static long wakeUpTime(long dayTime) {
        long dayLength = SiftTides.PERIOD_TICKS;
        // Rounds up to the next multiple of PERIOD_TICKS: 30000 gives (1+1)*25200 = 50400, and an
        // exact 25200 also moves on to 50400.
        return (Math.floorDiv(dayTime, dayLength) + 1L) * dayLength;
    }
}
