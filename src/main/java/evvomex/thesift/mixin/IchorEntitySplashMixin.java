/*
 * Swaps the splash particles of class_1297.method_5746 for ichor ones and pulls them in for
 * ScavengerEntity. The HEAD inject scans the block positions spanned by the method_1011(0.001)
 * box, extended 0.05 downward. It records whether any loaded position holds an IchorFluid whose
 * surface reaches above that lowered line, and stores the highest such surface. Each method_8406
 * call is then wrapped: with the flag set, class_2398.field_11247 and field_11202 particles become
 * ICHOR_BUBBLE and ICHOR_SPLASH at that surface. The two fields are meaningful only within the
 * method_5746 call that set them.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.entity.ScavengerEntity;
import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class IchorEntitySplashMixin {
	@Unique private boolean theSift$ichorSplash;
	/**
	 * Starts at the entity's method_23318 value, so the stored surface is never lower than that
	 * value.
	 */
	@Unique private double theSift$splashSurface;

	@Inject(method = "method_5746", at = @At("HEAD"), require = 1)
	private void theSift$findSplashFluid(final CallbackInfo ci) {
		final class_1297 entity = (class_1297) (Object) this;
		final class_1937 level = entity.method_37908();
		final class_238 box = entity.method_5829().method_1011(0.001);
		this.theSift$ichorSplash = false;
		this.theSift$splashSurface = entity.method_23318();
		for (final class_2338 pos : class_2338.method_10097(
				class_2338.method_49637(box.field_1323, box.field_1322 - 0.05, box.field_1321),
				class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
			// Unloaded positions are skipped, so the scan never reads fluid there.
			if (!level.method_22340(pos)) {
				continue;
			}
			final class_3610 state = level.method_8316(pos);
			// The surface is the block's y plus the fluid's method_15763 height; for example, y 64
			// with height 0.5 gives 64.5.
			final double surface = pos.method_10264() + state.method_15763(level, pos);
			if (state.method_15772() instanceof IchorFluid && surface > box.field_1322 - 0.05) {
				this.theSift$ichorSplash = true;
				this.theSift$splashSurface = Math.max(this.theSift$splashSurface, surface);
			}
		}
	}

	/**
	 * require = 2 makes the mixin fail to apply unless at least two method_8406 calls are wrapped.
	 */
	@WrapOperation(method = "method_5746", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8406(Lnet/minecraft/class_2394;DDDDDD)V"), require = 2)
	private void theSift$fluidSplash(final class_1937 level, class_2394 particle, double x, double y, double z,
			double xd, double yd, double zd, final Operation<Void> original) {
		final class_1297 entity = (class_1297) (Object) this;
		if (this.theSift$ichorSplash) {
			if (particle.method_10295() == class_2398.field_11247 || particle.method_10295() == class_2398.field_11202) {
				final boolean bubble = particle.method_10295() == class_2398.field_11247;
				particle = bubble ? ModParticles.ICHOR_BUBBLE : ModParticles.ICHOR_SPLASH;
				// Bubbles sit 0.04 below the stored surface and splashes 0.03 above it: 64.46 and
				// 64.53 for a surface of 64.5. Other particle types keep their vanilla position.
				y = this.theSift$splashSurface + (bubble ? -0.04 : 0.03);
			}
		}
		if (entity instanceof ScavengerEntity) {
			// For a scavenger, horizontal offsets from the entity shrink to 40% and horizontal
			// speeds to 35%, so a particle 1.0 east of it lands 0.4 east. This applies whether or
			// not the fluid is ichor.
			x = entity.method_23317() + (x - entity.method_23317()) * 0.4;
			z = entity.method_23321() + (z - entity.method_23321()) * 0.4;
			xd *= 0.35;
			zd *= 0.35;
		}
		original.call(level, particle, x, y, z, xd, yd, zd);
	}
}
