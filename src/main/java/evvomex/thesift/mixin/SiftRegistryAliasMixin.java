/*
 * Lets class_2370 lookups by class_2960 or class_5321 find entries under ids that
 * SeedlingIdMigration maps to different ones. Both hooks rewrite the argument at HEAD, so the
 * vanilla lookup then runs with the resolved id.
 */
package evvomex.thesift.mixin;

import java.util.Map;

import evvomex.thesift.compat.SeedlingIdMigration;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2370.class)
public abstract class SiftRegistryAliasMixin<T> {
    @Shadow @Final private Map<class_2960, class_6880.class_6883<T>> field_11107;
    @Shadow @Final private class_5321<? extends class_2378<T>> field_41126;

    @ModifyVariable(method = {"method_10223(Lnet/minecraft/class_2960;)Ljava/lang/Object;",
            "method_55841(Lnet/minecraft/class_2960;)Ljava/util/Optional;"},
            at = @At("HEAD"), argsOnly = true)
    private class_2960 theSift$readLegacyId(class_2960 identifier) {
        return theSift$resolve(identifier);
    }

    @ModifyVariable(method = {"method_29107(Lnet/minecraft/class_5321;)Ljava/lang/Object;",
            "method_40264(Lnet/minecraft/class_5321;)Ljava/util/Optional;"},
            at = @At("HEAD"), argsOnly = true)
    private class_5321<T> theSift$readLegacyKey(class_5321<T> key) {
        // Null keys pass through unchanged. An unchanged id returns the caller's key object; any
        // other id gets a new key built in this registry's field_41126.
        if (key == null) return null;
        class_2960 resolved = theSift$resolve(key.method_29177());
        return resolved.equals(key.method_29177()) ? key : class_5321.method_29179(field_41126, resolved);
    }

    @Unique
    private class_2960 theSift$resolve(class_2960 identifier) {
        class_2960 resolved = SeedlingIdMigration.resolve(field_41126, identifier);
        // An id that the registry already holds wins over any alias, and a resolve that returns
        // the same object means there is no alias. The alias is used only when the registry
        // contains it; for example, an old id whose mapped id is absent from this registry is
        // still looked up under the old id.
        if (resolved == identifier || field_11107.containsKey(identifier)) return identifier;
        return field_11107.containsKey(resolved) ? resolved : identifier;
    }
}
