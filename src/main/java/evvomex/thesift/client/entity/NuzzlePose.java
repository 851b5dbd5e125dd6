package evvomex.thesift.client.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Head pose and shadow math for the nuzzle model, kept free of client and world state.
 */
@Environment(EnvType.CLIENT)
public final class NuzzlePose {
    private NuzzlePose() {
    }

    /** Shadow radius scaled from the entity width (0.9 wide -> 0.65). */
    public static float shadowRadius(float nativeRadius) {
        return 0.65f * nativeRadius / 0.9f;
    }

    /** Head pitch (rad) driven by the entity's head angle. */
    public static float headPitch(float customHeadAngle) {
        // The scaled angle is bounded to ±0.5 and then negated. An angle of 2.0 gives 0.9, which
        // is bounded to 0.5 and returned as -0.5.
        return -class_3532.method_15363(customHeadAngle * 0.45f, -0.5f, 0.5f);
    }

    /** Head lowered toward the ground while eating. */
    public static float headY(float eatingTime) {
        // This is 0 when not eating and goes down to -5 at the full eating value.
        return -5.0f * class_3532.method_15363(eatingTime, 0.0f, 1.0f);
    }

    /** Head shift forward keyed off the head pitch. */
    public static float headZ(float headPitchRadians) {
        // The max with zero before negation means the result is never positive.
        return -Math.max(0.0f, (1.1f - 2.0f * class_3532.method_15362(headPitchRadians)
                + 4.0f * Math.abs(class_3532.method_15374(headPitchRadians))));
    }
}
