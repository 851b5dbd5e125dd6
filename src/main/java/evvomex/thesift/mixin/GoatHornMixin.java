/*
 * Hooks the start of class_7430.method_43563 to tell SingerSummoner that a player finished an
 * instrument. When that call reports a nearby frame, it awards story/song_of_the_past. It acts
 * only on class_3218 levels, and the vanilla method then continues unchanged.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.entity.SingerSummoner;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7430;
import net.minecraft.class_7444;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7430.class)
public abstract class GoatHornMixin {
	@Inject(method = "method_43563", at = @At("HEAD"))
	private static void theSift$onInstrumentFinished(final class_1937 level, final class_1657 player,
			final class_7444 instrument, final CallbackInfo ci) {
		if (!(level instanceof final class_3218 serverLevel)) {
			return;
		}
		// SingerSummoner runs for every player on a class_3218 level, before the class_3222 check,
		// so its effects do not depend on the advancement being awarded.
		final boolean nearFrame = SingerSummoner.onGoatHornFinished(serverLevel, player);
		if (player instanceof final class_3222 serverPlayer && nearFrame) {
			ModAdvancements.award(serverPlayer, "story/song_of_the_past");
		}
	}
}
