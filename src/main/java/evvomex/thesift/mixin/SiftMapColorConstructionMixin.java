/*
 * While SiftMapColorConstruction.isPrivate() is true, each class_3620 that is constructed reads a
 * fresh 64-entry array instead of the static field_16006. Whatever the constructor does with that
 * array then touches a throwaway copy, and the shared field_16006 is left as it was; when
 * isPrivate() is false, the real array is returned.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.map.SiftMapColorConstruction;

import net.minecraft.class_3620;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3620.class)
public abstract class SiftMapColorConstructionMixin {
    @Shadow @Final private static class_3620[] field_16006;

    @Redirect(method = "<init>", at = @At(value = "FIELD", opcode = Opcodes.GETSTATIC,
            target = "Lnet/minecraft/class_3620;field_16006:[Lnet/minecraft/class_3620;"))
    private class_3620[] theSift$keepPrivateColorsOutOfVanillaPalette() {
        return SiftMapColorConstruction.isPrivate() ? new class_3620[64] : field_16006;
    }
}
