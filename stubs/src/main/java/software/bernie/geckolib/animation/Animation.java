// Stand-in for GeckoLib's baked animation (Animation): its name, length in ticks and loop type.
package software.bernie.geckolib.animation;

public record Animation(String name, double length, LoopType loopType) {
    /**
     * GeckoLib also has DEFAULT, which defers to the animation's own loop setting.
     */
    public enum LoopType {
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }
}
