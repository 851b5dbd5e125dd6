// Stand-in for GeckoLib's controller result (PlayState): only the members this mod calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
