/*
 * Animation controller that ties the running animation's tick to an external sequence tick.
 * Playback then lines up with that counter and holds just short of the animation's end.
 */
package evvomex.thesift.platform;

import java.util.function.DoubleSupplier;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public final class SyncedAnimationController<T extends GeoAnimatable> extends AnimationController<T> {
    private final DoubleSupplier sequenceTick;
    private double phaseStartTick = -1;
    private double phaseStartAnimationTick;

    public SyncedAnimationController(T animatable, String name, int transitionTicks,
                                     DoubleSupplier sequenceTick, AnimationStateHandler<T> handler) {
        super(animatable, name, transitionTicks, handler);
        this.sequenceTick = sequenceTick;
    }

    @Override
    protected double adjustTick(double ticks) {
        // Captured before super.adjustTick, which may consume the reset flag. A reset clears the
        // anchor so the next call anchors afresh.
        boolean wasReset = this.shouldResetTick;
        double adjusted = super.adjustTick(ticks);

        if (wasReset) {
            this.phaseStartTick = -1;
        }

        if (!wasReset && this.currentAnimation != null) {
            // On an animation's first tick, anchor to the sequence tick and to the adjusted tick
            // minus the fractional part of ticks. Example: sequence 40, adjusted 5 and ticks
            // 100.25 give an anchor of 4.75. A later adjusted tick of 15 then yields 40 + 10.25 =
            // 50.25, which is clamped to 49.999 for a 50-tick animation.
            if (this.phaseStartTick < 0) {
                this.phaseStartTick = this.sequenceTick.getAsDouble();
                this.phaseStartAnimationTick = adjusted - (ticks - Math.floor(ticks));
            }

            // A negative sequence tick leaves the anchor unset, so the unsynced tick is returned
            // and anchoring is retried on the next call.
            if (this.phaseStartTick < 0) {
                return adjusted;
            }

            double target = this.phaseStartTick + adjusted - this.phaseStartAnimationTick;
            double maxTick = Math.max(0, this.currentAnimation.animation().length() - 0.001D);
            return Math.min(target, maxTick);
        }

        return adjusted;
    }
}
