/*
 * Runs at the head of method_5992 on class_1429. When the entity type is class_1299.field_6132 and
 * the held stack matches ModItems.SCULKFLOWER_SEEDS, it uses the seeds as poison and cancels the
 * original method with class_1269.field_5812.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1429.class)
public abstract class SculkflowerChickenMixin {
    /** Feeding sculkflower seeds to a chicken poisons it. */
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void theSift$poisonChicken(class_1657 player, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        class_1429 chicken = (class_1429)(Object)this;
        class_1799 held = player.method_5998(hand);
        // Any other entity type or held item returns without touching cir, so the original
        // interaction runs.
        if (chicken.method_5864() != class_1299.field_6132
                || !held.method_31574(ModItems.SCULKFLOWER_SEEDS))
            return;
        // The item use, the effect and the damage happen only in a class_3218 level; otherwise
        // only the result is set.
        if (chicken.method_37908() instanceof class_3218 level) {
            // One seed is consumed unless the player's method_31549().field_7477 flag is set.
            if (!player.method_31549().field_7477) held.method_7934(1);
            chicken.method_6092(new class_1293(class_1294.field_5899, 900));
            // Float.MAX_VALUE damage from the player's source is applied when player.method_7337()
            // is true or chicken.method_5655() is false. In those cases the chicken is killed
            // rather than only receiving the class_1294.field_5899 effect.
            if (player.method_7337() || !chicken.method_5655())
                chicken.method_5643(chicken.method_48923().method_48802(player), Float.MAX_VALUE);
        }
        // The return value is set for every matching case, including the non-class_3218 branch, so
        // the original method never runs for seeds fed to a chicken.
        cir.setReturnValue(class_1269.field_5812);
    }
}
