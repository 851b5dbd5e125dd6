package evvomex.thesift.worldgen;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2902;
import net.minecraft.class_3185;
import net.minecraft.class_4642;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

/**
 * Spring feature restricted to heights 14 to 30 that refuses to generate when an
 * adjacent air opening lies at or near the surface height.
 */
public final class SiftIchorCaveSpringFeature extends class_3185 {
    /**
     * Only these five neighbours are tested for an opening.
     */
    private static final class_2350[] POSSIBLE_OPENINGS = {
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039,
            class_2350.field_11034, class_2350.field_11033
    };

    public SiftIchorCaveSpringFeature() {
        super(class_4642.field_24912);
    }

    @Override
    public boolean method_13151(class_5821<class_4642> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        // The origin must lie between Y 14 and Y 30 inclusive.
        if (origin.method_10264() < 14 || origin.method_10264() > 30) return false;
        for (var direction : POSSIBLE_OPENINGS) {
            class_2338 opening = origin.method_10093(direction);
            // Only air neighbours count as openings.
            if (!level.method_22347(opening)) continue;
            int surfaceY = level.method_8624(
                    class_2902.class_2903.field_13194, opening.method_10263(),
                    opening.method_10260());
            // An air opening at or just below the surface would leave the spring open to the sky.
            if (opening.method_10264() >= surfaceY - 1) return false;
        }
        // When no opening is near the surface, placement is left to the parent spring feature.
        return super.method_13151(context);
    }
}
