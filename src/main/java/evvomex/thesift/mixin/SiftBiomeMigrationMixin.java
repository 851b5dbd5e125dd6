/*
 * Rewrites the arguments of class_2370 lookups so ids of removed Sift biomes resolve to their
 * replacements. Both the class_2960 lookups and the class_5321 lookups pass through
 * theSift$survivingBiome. That method changes only the_sift ids, and only while the registry's own
 * key equals class_7924.field_41236. A key is rebuilt only when its id changes, so unaffected
 * calls keep the key they passed.
 */
package evvomex.thesift.mixin;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2370.class)
public abstract class SiftBiomeMigrationMixin<T> {
    /**
     * Shadowed to read the registry's own key, which is used both for the registry check and to
     * build replacement keys.
     */
    @Shadow public abstract class_5321<? extends class_2378<T>> method_30517();

    @ModifyVariable(method = {"method_10223(Lnet/minecraft/class_2960;)Ljava/lang/Object;",
            "method_10250(Lnet/minecraft/class_2960;)Z"}, at = @At("HEAD"), argsOnly = true, require = 1)
    private class_2960 theSift$upgradeBiomeId(class_2960 id) {
        return theSift$survivingBiome(id);
    }

    @ModifyVariable(method = {"method_40264(Lnet/minecraft/class_5321;)Ljava/util/Optional;",
            "method_29107(Lnet/minecraft/class_5321;)Ljava/lang/Object;",
            "method_44298(Lnet/minecraft/class_5321;)Lnet/minecraft/class_6880$class_6883;",
            "method_35842(Lnet/minecraft/class_5321;)Z"}, at = @At("HEAD"), argsOnly = true, require = 1)
    private class_5321<T> theSift$upgradeBiomeKey(class_5321<T> key) {
        class_2960 replacement = theSift$survivingBiome(key.method_29177());
        // An unchanged id returns the original key object. E.g. the_sift:siftslate_peaks yields a
        // new key for the_sift:sift_wastes in this same registry.
        return replacement.equals(key.method_29177()) ? key
                : class_5321.method_29179(method_30517(), replacement);
    }

    @Unique
    private class_2960 theSift$survivingBiome(class_2960 id) {
        // Null ids, other registries and other namespaces return here unchanged.
        if (id == null || !method_30517().equals(class_7924.field_41236)
                || !id.method_12836().equals("the_sift")) return id;
        // Removed Sift biomes map to the biomes that replaced them.
        String replacement = switch (id.method_12832()) {
            case "overgrown_slopes", "overgrown_forest_slopes", "overgrown_peaks" -> "overgrown_clearing";
            case "siftslate_slopes", "siftslate_peaks" -> "sift_wastes";
            case "sift_deep_dark" -> "corrupted_sift";
            default -> null;
        };
        // Paths not listed give null from the switch and keep the original id.
        return replacement == null ? id : class_2960.method_60655("the_sift", replacement);
    }
}
