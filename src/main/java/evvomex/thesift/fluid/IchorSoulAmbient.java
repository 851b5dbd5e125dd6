/*
 * Picks random ambient particles for a single ichor fluid block, so it is meant to be called per
 * block during display ticks. Only source blocks with air above emit particles. Surface souls
 * appear on 1 in 48 calls and rising souls on 1 in 18 calls, but only where canRise allows them,
 * which depends on cover above and on isSoulNight.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3610;
import net.minecraft.class_5819;

/** Ambient soul particles above ichor. */
public final class IchorSoulAmbient {
    private IchorSoulAmbient() {}

    public static void animate(class_1937 level, class_2338 position, class_3610 state,
                               class_5819 random) {
        // Flowing ichor and blocks with anything but air directly above emit nothing.
        if (!state.method_15771() || !level.method_8320(position.method_10084()).method_26215())
            return;
        double y = position.method_10264() + state.method_15763(level, position);
        // Surface souls spawn between 0.1 and 0.6 below the fluid surface, centred on z within the
        // middle half of the block.
        if (random.method_43048(48) == 0) level.method_8406(ModParticles.ICHOR_SOUL_SURFACE,
                position.method_10263() + random.method_43058(), y - .1 - random.method_43058() * .5,
                position.method_10260() + .25 + random.method_43058() * .5, 0, 0, 0);
        if (random.method_43048(18) == 0 && canRise(level, position)) level.method_8406(
                ModParticles.ICHOR_SOUL_RISING,
                position.method_10263() + .2 + random.method_43058() * .6, y + .05,
                position.method_10260() + .2 + random.method_43058() * .6, 0, 0, 0);
    }

    /** Souls rise under cover or at soul night, with twelve clear blocks
     * above the position. */
    public static boolean canRise(class_1937 level, class_2338 position) {
        // A position is covered when the heightmap top of its column is more than one block above
        // it.
        boolean covered = level.method_8624(class_2902.class_2903.field_13202,
                position.method_10263(), position.method_10260())
                > position.method_10264() + 1;
        if (!covered && !isSoulNight(level)) return false;
        // All twelve blocks straight above must be air, or no soul rises.
        for (int offset = 1; offset <= 12; offset++)
            if (!level.method_8320(position.method_10086(offset)).method_26215())
                return false;
        return true;
    }

    public static boolean isSoulNight(class_1937 level) {
        // Two of the listed level keys are always soul night; the Sift uses its tide night blend,
        // with 0.5 or more counting.
        if (level.method_27983() == class_1937.field_25180
                || level.method_27983() == class_1937.field_25181) return true;
        if (level.method_27983().equals(TheSiftDimension.LEVEL_KEY))
            return SiftTides.nightBlend(level.method_8532()) >= .5f;
        // floorMod keeps negative times inside the day, so -1000 maps to 23000, which falls
        // outside the 13000 to 22999 window checked next.
        long time = java.lang.Math.floorMod(level.method_8532(), 24_000L);
        return level.method_27983() == class_1937.field_25179
                && (time >= 13_000 && time < 23_000);
    }
}
