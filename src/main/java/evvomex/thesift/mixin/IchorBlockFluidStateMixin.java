/*
 * Makes block states that IchorWaterlogging reports as ichorlogged return IchorState.source as
 * their fluid and emit at least IchorState.LIGHT_LEVEL. The constructor hook raises field_23167
 * and, when values is null, classifies the state as non-ichor in advance. Other states are
 * classified the first time method_26227 runs after IchorState.source is set, and the result is
 * cached in theSift$fluidKind.
 */
package evvomex.thesift.mixin;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;

import evvomex.thesift.fluid.IchorState;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_3610;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public abstract class IchorBlockFluidStateMixin {
	@Shadow @Final @Mutable private int field_23167;
	/**
	 * 0 means not yet classified, 1 not ichorlogged, 2 ichorlogged; volatile makes a cached value
	 * visible across threads.
	 */
	@Unique private volatile byte theSift$fluidKind;

	@Inject(method = "<init>", at = @At("RETURN"))
	private void theSift$ichorLight(final class_2248 block, final Reference2ObjectArrayMap<class_2769<?>, Comparable<?>> values,
			final MapCodec<class_2680> codec, final CallbackInfo ci) {
		// With a null values map, no ichor check is attempted and the light is left as it is.
		if (values == null) {
			this.theSift$fluidKind = 1;
		} else if (IchorWaterlogging.isIchorlogged((class_2680) (Object) this)) {
			// Math.max keeps any vanilla light value above LIGHT_LEVEL.
			this.field_23167 = Math.max(this.field_23167, IchorState.LIGHT_LEVEL);
		}
	}

	@Inject(method = "method_26227", at = @At("HEAD"), cancellable = true)
	private void theSift$actualFluid(final CallbackInfoReturnable<class_3610> cir) {
		// Until IchorState.source is set, nothing is classified or cached, and the vanilla fluid
		// is returned.
		if (IchorState.source == null) {
			return;
		}
		byte kind = this.theSift$fluidKind;
		if (kind == 0) {
			kind = (byte) (IchorWaterlogging.isIchorlogged((class_2680) (Object) this) ? 2 : 1);
			this.theSift$fluidKind = kind;
		}
		// Kind 1 falls through to the vanilla result.
		if (kind == 2) {
			cir.setReturnValue(IchorState.source);
		}
	}
}
