/*
 * Two head injections on class_1680 act only when its item matches ModItems.ICHOR_SNOWBALL. On an
 * entity hit against a class_1309, IchorRegeneration.hitBySnowball is applied and the original hit
 * handling is cancelled. On any hit via method_7488, if the snowball is in a class_3218 and its
 * owner is a class_3222, that player gets the_sift/false_alarm when a live class_7260 is near the
 * impact point.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.item.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1680.class)
public abstract class IchorSnowballAdvancementMixin {
    @Inject(method = "method_7454", at = @At("HEAD"),
            cancellable = true)
    private void theSift$ichorImpact(class_3966 hit, CallbackInfo ci) {
        class_1680 snowball = (class_1680) (Object) this;
        if (snowball.method_7495().method_31574(ModItems.ICHOR_SNOWBALL)
                && hit.method_17782() instanceof class_1309 living) {
            IchorRegeneration.hitBySnowball(living);
            // Other snowballs and non-class_1309 targets keep the original handling.
            ci.cancel();
        }
    }

    @Inject(method = "method_7488", at = @At("HEAD"))
    private void theSift$detectWardenDistraction(class_239 hit, CallbackInfo ci) {
        class_1680 snowball = (class_1680) (Object) this;
        if (!(snowball.method_37908() instanceof class_3218 level)
                || !(snowball.method_24921() instanceof class_3222 player)
                || !snowball.method_7495().method_31574(ModItems.ICHOR_SNOWBALL)) return;

        class_243 impact = hit.method_17784();
        // A zero-size box at the impact point grown by 16 on each axis, giving a 32-block cube.
        class_238 vibrationRange = new class_238(impact, impact).method_1014(16d);
        // The search counts only class_7260 entities where method_5805 is true and method_31481 is
        // false; any single match awards the advancement.
        if (!level.method_8390(class_7260.class, vibrationRange,
                warden -> warden.method_5805() && !warden.method_31481()).isEmpty()) {
            ModAdvancements.award(player, "the_sift/false_alarm");
        }
    }
}
