/*
 * Takes over class_1820's method_7884 only when the clicked block is an OvergrownWillowVinesBlock
 * whose CLIPPED is false. On the server side it sets CLIPPED to true, triggers
 * class_174.field_24478 for a class_3222, emits a class_5712 event and damages the stack by one.
 * Both sides play the sound and cancel with method_29236(level.field_9236).
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.OvergrownWillowVinesBlock;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1799;
import net.minecraft.class_1820;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5712;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1820.class)
public abstract class WillowVinesShearsMixin {
    @Inject(method = "method_7884", at = @At("HEAD"), cancellable = true)
    private void theSift$clipWillow(class_1838 context, CallbackInfoReturnable<class_1269> cir) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = level.method_8320(pos);
        // Any other block, or vines already clipped, return without a value, so the original
        // shears behaviour runs.
        if (!(state.method_26204() instanceof OvergrownWillowVinesBlock)
                || state.method_11654(OvergrownWillowVinesBlock.CLIPPED)) {
            return;
        }

        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        // World changes, criteria and durability happen only where field_9236 is false; the other
        // side only plays the sound and reports the result.
        if (!level.field_9236) {
            if (player instanceof class_3222 serverPlayer) {
                class_174.field_24478.method_23889(serverPlayer, pos, stack);
            }
            class_2680 clipped = state.method_11657(OvergrownWillowVinesBlock.CLIPPED, true);
            level.method_8501(pos, clipped);
            level.method_43276(class_5712.field_28733, pos,
                    class_5712.class_7397.method_43286(player, clipped));
            // Damage needs a player for the slot from method_20287; a null player leaves the stack
            // untouched.
            if (player != null) {
                stack.method_7970(1, player, class_1309.method_56079(
                        context.method_20287()));
            }
        }
        level.method_8396(player, pos, class_3417.field_34896,
                class_3419.field_15245, 1.0F, 1.0F);
        // Setting a value cancels the original method, so it never runs for unclipped vines.
        cir.setReturnValue(class_1269.method_29236(level.field_9236));
    }
}
