/*
 * Replaces the Map argument of method_20724 on class_2989 at entry, so the advancement JSON keyed
 * by class_2960 passes through SiftBalancedDiet.extend and then SiftMonsterAdvancements.extend
 * before the method reads it.
 */
package evvomex.thesift.mixin;

import com.google.gson.JsonElement;

import java.util.Map;

import evvomex.thesift.advancement.SiftBalancedDiet;
import evvomex.thesift.advancement.SiftMonsterAdvancements;

import net.minecraft.class_2960;
import net.minecraft.class_2989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2989.class)
public abstract class SiftBalancedDietMixin {
    /**
     * Extends the loaded advancement JSON with the Sift's foods and monster advancements
     * before the advancements are built.
     */
    @ModifyVariable(method = "method_20724(Ljava/util/Map;Lnet/minecraft/class_3300;Lnet/minecraft/class_3695;)V",
        at = @At("HEAD"), argsOnly = true, require = 1)
    private Map<class_2960, JsonElement> theSift$addFoods(Map<class_2960, JsonElement> loaded) {
        // The monster pass receives whatever map the diet pass returns, and its own result becomes
        // the argument the method uses.
        return SiftMonsterAdvancements.extend(SiftBalancedDiet.extend(loaded));
    }
}
