// Stand-in for GeckoLib's entity animatable (GeoEntity): only the members this mod calls.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    /** Triggers a registered triggerable animation on this entity's manager (keyed by entity id). */
    default void triggerAnim(String controllerName, String animName) {
        // Both sides trigger locally; GeckoLib's server side sends a packet to clients instead.
        getAnimatableInstanceCache().getManagerForId(((class_1297) this).method_5628())
                .tryTriggerAnimation(controllerName, animName);
    }
}
