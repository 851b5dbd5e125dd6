/*
 * Tracks per-entity flags around the fluid-update method method_5876 and the tick method_5773, so
 * that touching the the_sift:ichor fluid tag triggers method_5746 and a throttled method_5734 only
 * when the base code has not already called them in the same update or tick. The flags are reset
 * at the head of method_5876 and method_5773, set by head injections on method_5746 and
 * method_5734, and read at the return of method_5876. The previous update's touching result is
 * kept, so method_5746 fires only on the change from not touching to touching.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorFluid;

import net.minecraft.class_1297;
import net.minecraft.class_1690;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class IchorEntrySplashMixin {
    @Shadow protected boolean field_5953;

    @Shadow protected abstract void method_5746();

    @Shadow protected abstract void method_5734(float volume);

    @Unique private boolean theSift$touchingIchor;
    @Unique private boolean theSift$vanillaSplashThisUpdate;
    @Unique private boolean theSift$vanillaSwimSoundThisTick;
    /**
     * Starts far in the past, so the 8-tick gap check passes on the first touch while field_6012
     * is non-negative.
     */
    @Unique private int theSift$lastFallbackSwimSoundTick = -1_000_000;

    @Inject(method = "method_5876", at = @At("HEAD"))
    private void theSift$beginFluidUpdate(CallbackInfoReturnable<Boolean> cir) {
        this.theSift$vanillaSplashThisUpdate = false;
    }

    @Inject(method = "method_5746", at = @At("HEAD"))
    private void theSift$rememberVanillaSplash(CallbackInfo ci) {
        this.theSift$vanillaSplashThisUpdate = true;
    }

    @Inject(method = "method_5734", at = @At("HEAD"))
    private void theSift$rememberVanillaSwimSound(float volume, CallbackInfo ci) {
        this.theSift$vanillaSwimSoundThisTick = true;
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void theSift$beginEntityTick(CallbackInfo ci) {
        this.theSift$vanillaSwimSoundThisTick = false;
    }

    /**
     * Fluid-registry tag key the_sift:ichor; membership is tested with method_5692 at a threshold
     * of 0.
     */
    @Unique private static final class_6862<class_3611> theSift$ichor = class_6862.method_40092(class_7924.field_41270,
            class_2960.method_60655("the_sift", "ichor"));

    @Inject(method = "method_5876", at = @At("RETURN"))
    private void theSift$restoreIchorWaterSounds(CallbackInfoReturnable<Boolean> cir) {
        class_1297 entity = (class_1297) (Object) this;
        boolean touching = entity.method_5692(theSift$ichor, 0d);
        if (touching) IchorFluid.applyMovementDrag(entity);
        boolean inBoat = entity.method_5854() instanceof class_1690;

        // Fires only when this update touches ichor and the last did not, field_5953 is false, the
        // vehicle is not a class_1690, and method_5746 has not already run in this update.
        if (touching && !this.theSift$touchingIchor && !this.field_5953 && !inBoat
                && !this.theSift$vanillaSplashThisUpdate) {
            method_5746();
        }

        // A squared speed above 0.0025 means a speed above 0.05. Example: squared speed 0.01 gives
        // sqrt 0.1, times 1.8 is 0.18, so the volume is 0.18 + 0.18 * 0.32 ≈ 0.238. With speed
        // capped at 1, the volume tops out at 0.5.
        if (touching && !inBoat && !this.theSift$vanillaSwimSoundThisTick
                && entity.field_6012 - this.theSift$lastFallbackSwimSoundTick >= 8
                && entity.method_18798().method_1027() > 0.002_5D) {
            float speed = (float) Math.min(1d, Math.sqrt(entity.method_18798().method_1027()) * 1.8d);
            method_5734(0.18f + speed * 0.32f);
            this.theSift$lastFallbackSwimSoundTick = entity.field_6012;
        }

        // Stored after both checks, so the next update compares against this one.
        this.theSift$touchingIchor = touching;
    }
}
