/*
 * Widens a soil-validity check and a soil lookup on class_2302 so the mod's sculk and sift soils
 * count as ground for crops. The HEAD inject on method_9695 forces a true result for four sculk
 * blocks on every class_2302 instance, and for the larger theSift$isSiftSoil set only when this
 * instance is class_2246.field_42749. The wrapper in method_9830 replaces the first block-state
 * lookup with a fixed state when the real soil is one of those sculk blocks. For
 * ModBlocks.SCULKFLOWER_CROP it does the same when the soil is class_2246.field_37568 or
 * ROYAL_SCULK.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2302.class)
public abstract class CropBlockMixin {
	@Inject(method = "method_9695", at = @At("HEAD"), cancellable = true)
	private void theSift$allowCropsOnSiftSoil(class_2680 floor, class_1922 level, class_2338 floorPos,
			CallbackInfoReturnable<Boolean> cir) {
		// This can only force true: when nothing matches, the callback is left alone and the
		// vanilla check decides, so no floor that vanilla accepts is ever rejected here.
		if (floor.method_27852(ModBlocks.HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| ((Object) this == class_2246.field_42749 && theSift$isSiftSoil(floor))) {
			cir.setReturnValue(true);
		}
	}

	@WrapOperation(method = "method_9830", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1922;method_8320(Lnet/minecraft/class_2338;)Lnet/minecraft/class_2680;", ordinal = 0))
	private static class_2680 theSift$useHydratedSoilGrowth(final class_1922 level, final class_2338 pos,
			final Operation<class_2680> original, final class_2248 crop, final class_1922 cropLevel, final class_2338 cropPos) {
		// The real state is fetched first, and for any soil outside the listed cases it is
		// returned unchanged.
		final class_2680 soil = original.call(level, pos);
		if (!soil.method_27852(ModBlocks.HEALTHY_SCULK)
				&& !soil.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				&& !soil.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				&& !soil.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				&& (crop != ModBlocks.SCULKFLOWER_CROP
						|| (!soil.method_27852(class_2246.field_37568) && !soil.method_27852(ModBlocks.ROYAL_SCULK)))) {
			return soil;
		}
		// For listed soils, the caller sees class_2246.field_10362's default state with
		// class_2741.field_12510 set to 7 instead of the real block. Only ordinal 0, the first
		// method_8320 call in method_9830, is replaced.
		return class_2246.field_10362.method_9564().method_11657(class_2741.field_12510, 7);
	}

	/**
	 * Identity test against twelve mod blocks, used only by the class_2246.field_42749 branch of
	 * the method_9695 hook.
	 */
	private static boolean theSift$isSiftSoil(final class_2680 floor) {
		return floor.method_27852(ModBlocks.SIFTSLATE)
				|| floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
				|| floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
				|| floor.method_27852(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
				|| floor.method_27852(ModBlocks.ASH_WILLOW_FOLIAGE)
				|| floor.method_27852(ModBlocks.CORAL_SOIL)
				|| floor.method_27852(ModBlocks.CORAL_GROWTH)
				|| floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH);
	}
}
