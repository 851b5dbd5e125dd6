/*
 * Routes ids and keys passed into class_2370's lookup methods through SoulshaleIds.upgrade at
 * method entry, so the registry answers for the upgraded id. The three methods that take a
 * class_2960 get the id replaced directly. The four that take a class_5321 get a key rebuilt from
 * the upgraded id under this registry's own key from method_30517. Both paths share
 * theSift$soulshaleId.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.compat.SoulshaleIds;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2370.class)
public abstract class SoulshaleRegistryMigrationMixin<T> {
    /**
     * The registry's own key, used as the parent when a replacement class_5321 is built.
     */
    @Shadow public abstract class_5321<? extends class_2378<T>> method_30517();

    /**
     * require = 1 needs only one of the listed descriptors to match for loading to succeed.
     */
    @ModifyVariable(
            method = {
                    "method_10223(Lnet/minecraft/class_2960;)Ljava/lang/Object;",
                    "method_55841(Lnet/minecraft/class_2960;)Ljava/util/Optional;",
                    "method_10250(Lnet/minecraft/class_2960;)Z"
            },
            at = @At("HEAD"),
            argsOnly = true,
            require = 1)
    private class_2960 theSift$upgradeSoulshaleId(class_2960 id) {
        return theSift$soulshaleId(id);
    }

    @ModifyVariable(
            method = {
                    "method_40264(Lnet/minecraft/class_5321;)Ljava/util/Optional;",
                    "method_29107(Lnet/minecraft/class_5321;)Ljava/lang/Object;",
                    "method_44298(Lnet/minecraft/class_5321;)Lnet/minecraft/class_6880$class_6883;",
                    "method_35842(Lnet/minecraft/class_5321;)Z"
            },
            at = @At("HEAD"),
            argsOnly = true,
            require = 1)
    private class_5321<T> theSift$upgradeSoulshaleKey(class_5321<T> key) {
        class_2960 id = theSift$soulshaleId(key.method_29177());
        // Returns the original key when upgrade leaves the id equal, so no new key is built in
        // that case; otherwise method_29179 builds a key with the same registry and the new id.
        return id.equals(key.method_29177()) ? key : class_5321.method_29179(method_30517(), id);
    }

    /**
     * Both injectors call this one helper, so a change here affects plain ids and keys alike.
     */
    @Unique
    private class_2960 theSift$soulshaleId(class_2960 id) {
        return SoulshaleIds.upgrade(id);
    }
}
