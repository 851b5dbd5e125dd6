/*
 * Adds CHAROITE as an alternative fuel in class_1718: displayed costs rise by 20, and enchantments
 * whose max level exceeds 1 gain one level. After method_7609 recalculates the preview arrays, the
 * RETURN hook applies the surcharge and level bump if slot 1 holds CHAROITE, then sets
 * theSift$charoiteCosts. While that flag is set, method_7637 rolls its list from the cost minus 20
 * and raises the rolled levels, so the result matches the preview. Around method_7604, the HEAD
 * hook records whether CHAROITE was present, and a successful click then marks the slot 0 stack
 * and awards an advancement.
 */
package evvomex.thesift.mixin;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.item.CharoiteEnchanting;
import evvomex.thesift.item.ModItems;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1718;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2378;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {
	@Shadow @Final private class_1263 field_7809;
	@Shadow @Final private class_3914 field_7813;
	@Shadow @Final public int[] field_7808;
	@Shadow @Final public int[] field_7812;
	@Shadow @Final public int[] field_7810;
	/**
	 * Reset to false when a recalculation of field_7809 starts, and set to true only once the
	 * CHAROITE adjustments are applied; both method_7637 hooks read it.
	 */
	@Unique private boolean theSift$charoiteCosts;
	/**
	 * Captured at HEAD so the RETURN hook goes by what slot 1 held before the click ran; it is
	 * cleared on every return, whether or not the click succeeded.
	 */
	@Unique private boolean theSift$usingCharoiteForClick;

	@Inject(method = "method_7604", at = @At("HEAD"))
	private void theSift$rememberCharoiteUse(final class_1657 player, final int button,
			final CallbackInfoReturnable<Boolean> cir) {
		this.theSift$usingCharoiteForClick = this.field_7809.method_5438(1).method_31574(ModItems.CHAROITE);
	}

	@Inject(method = "method_7604", at = @At("RETURN"))
	private void theSift$markCharoiteEnchantment(final class_1657 player, final int button,
			final CallbackInfoReturnable<Boolean> cir) {
		if (this.theSift$usingCharoiteForClick && Boolean.TRUE.equals(cir.getReturnValue())) {
			// Only a click that returned true is marked. The advancement goes only to class_3222
			// players, and method_7623 runs afterwards in either case.
			CharoiteEnchanting.markUsed(this.field_7809.method_5438(0));
			if (player instanceof final class_3222 serverPlayer) {
				ModAdvancements.award(serverPlayer, "the_sift/better_enchanter");
			}
			((class_1718) (Object) this).method_7623();
		}
		this.theSift$usingCharoiteForClick = false;
	}

	@Inject(method = "method_7609", at = @At("HEAD"))
	private void theSift$beginRecalculation(final class_1263 container, final CallbackInfo ci) {
		// Compared by identity; recalculations for any other container leave the flag as it was.
		if (container == this.field_7809) {
			this.theSift$charoiteCosts = false;
		}
	}

	@Inject(method = "method_7609", at = @At("RETURN"))
	private void theSift$applyCharoitePreview(final class_1263 container, final CallbackInfo ci) {
		if (container != this.field_7809 || !this.field_7809.method_5438(1).method_31574(ModItems.CHAROITE)) {
			return;
		}
		// The lookup yields null when level.method_8608() is true or when the context supplies no
		// level, and the early return then skips every adjustment, leaving the flag false.
		final class_5455 registryAccess = this.field_7813.method_17396((level, pos) ->
				level.method_8608() ? null : level.method_30349(), (class_5455) null);
		if (registryAccess == null) {
			return;
		}
		final class_2378<class_1887> enchantments = registryAccess.method_30530(class_7924.field_41265);
		for (int slot = 0; slot < this.field_7808.length; slot++) {
			// Zero costs are left at zero; a cost of 5 becomes 25.
			if (this.field_7808[slot] > 0) {
				// Charoite adds 20 to the displayed cost; the list itself is rolled from the base cost.
				this.field_7808[slot] += 20;
			}
			// Both the level and the enchantment id must be nonnegative. An id missing from the
			// registry maps to false, so its level stays as it is, and single-level enchantments
			// are never bumped.
			if (this.field_7810[slot] >= 0 && this.field_7812[slot] >= 0
					&& enchantments.method_40265(this.field_7812[slot])
							.map((enchantment) -> enchantment.comp_349().method_8183() > 1)
							.orElse(false)) {
				// Preview the extra level granted to multi-level enchantments.
				this.field_7810[slot]++;
			}
		}
		// The flag is set only after the arrays have been changed, so method_7637 undoes exactly
		// the surcharge that was shown.
		this.theSift$charoiteCosts = true;
		((class_1718) (Object) this).method_7623();
	}

	@ModifyVariable(method = "method_7637", at = @At("HEAD"), argsOnly = true, index = 4)
	private int theSift$useBaseEnchantingPower(final int displayedCost) {
		// Index 4 is the int cost parameter. A displayed 25 rolls at 5, and a displayed 20 would
		// give 0 but is clamped to 1.
		return this.theSift$charoiteCosts ? Math.max(1, displayedCost - 20) : displayedCost;
	}

	@Inject(method = "method_7637", at = @At("RETURN"), cancellable = true)
	private void theSift$boostCharoiteEnchantments(final class_5455 registryAccess, final class_1799 stack,
			final int button, final int cost, final CallbackInfoReturnable<List<class_1889>> cir) {
		// An empty roll is returned as it is; otherwise a new list is built rather than editing
		// the returned one.
		if (!this.theSift$charoiteCosts || cir.getReturnValue().isEmpty()) {
			return;
		}
		final List<class_1889> boosted = new ArrayList<>(cir.getReturnValue().size());
		for (final class_1889 enchantment : cir.getReturnValue()) {
			// This follows the preview's rule: a max level above 1 earns +1, so level 3 becomes 4,
			// while single-level enchantments keep their level.
			final int boostedLevel = enchantment.field_9093.comp_349().method_8183() > 1
					? enchantment.field_9094 + 1
					: enchantment.field_9094;
			boosted.add(new class_1889(enchantment.field_9093, boostedLevel));
		}
		cir.setReturnValue(boosted);
	}

	@Redirect(method = "method_7601", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"))
	private boolean theSift$quickMoveCharoite(final class_1799 stack, final class_1792 expectedItem) {
		// Every item comparison in method_7601 becomes a plain item-identity test, plus CHAROITE
		// whenever the expected item is class_1802.field_8759, so CHAROITE quick-moves along that
		// item's path.
		return stack.method_7909() == expectedItem
				|| expectedItem == class_1802.field_8759 && stack.method_31574(ModItems.CHAROITE);
	}
}
