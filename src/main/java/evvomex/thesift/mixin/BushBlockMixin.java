/*
 * Widens which floors class_2261's method_9695 accepts by deciding before the original test. A
 * block whose default state is in tag field_20339 is accepted on any of the thirteen soils in
 * theSift$isSiftSoil. A class_2473 block is accepted on three growth blocks. Anything else falls
 * through to the original check.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2473;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2261.class)
public abstract class BushBlockMixin {
    @Inject(method = "method_9695", at = @At("HEAD"), cancellable = true)
    private void theSift$allowMatureTorchflowerOnSiftSoil(
            class_2680 floor,
            class_1922 level,
            class_2338 floorPos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Both branches only ever force true; when a helper says no, the original decision stands.
        if (theSift$isFlower(this) && theSift$isSiftSoil(floor)) {
            cir.setReturnValue(true);
            return;
        }

        // All three of these floors are also in the soil list, so this branch only adds cases for
        // class_2473 blocks outside tag field_20339.
        if ((Object) this instanceof class_2473
                && (floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
                || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))) {
            cir.setReturnValue(true);
        }
    }

    /**
     * The parameter is Object because the mixin type is not a class_2248 at compile time; at run
     * time it is the target block. Only the block's default state is checked against the tag.
     */
    private static boolean theSift$isFlower(Object block) {
        return block instanceof class_2248 siftBlock
                && siftBlock.method_9564().method_26164(class_3481.field_20339);
    }

    private static boolean theSift$isSiftSoil(class_2680 floor) {
        return floor.method_27852(ModBlocks.SIFTSLATE)
                || floor.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || floor.method_27852(ModBlocks.SOULSHALE_GROWTH)
                || floor.method_27852(ModBlocks.HEALTHY_SCULK)
                || floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES)
                || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || floor.method_27852(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
                || floor.method_27852(ModBlocks.ASH_WILLOW_FOLIAGE)
                || floor.method_27852(ModBlocks.CORAL_SOIL)
                || floor.method_27852(ModBlocks.CORAL_GROWTH)
                || floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH);
    }
}
