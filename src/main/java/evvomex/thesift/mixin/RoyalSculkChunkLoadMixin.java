/*
 * After method_12226 finishes on a class_2818 chunk, scans its sections for ModBlocks.ROYAL_SCULK
 * and adds a class_6760 entry for each such block to the chunk's method_12013() container, so
 * every one is ticked again. The scan runs only on reload calls, and only for chunks whose level
 * is a class_3218.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1953;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.class_6760;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2818.class)
public abstract class RoyalSculkChunkLoadMixin {
    /**
     * When the chunk is loaded, schedule a tick for every Royal Sculk block in sections
     * that contain any, so their pedestal state is restored.
     */
    @Inject(method = "method_12226", at = @At("TAIL"), require = 1)
    private void theSift$restorePedestalState(boolean reload, CallbackInfo ci) {
        class_2818 chunk = (class_2818)(Object)this;
        // Non-reload calls and other level types return here. The pattern also binds level, which
        // supplies the section base height and the entry arguments below.
        if (!reload || !(chunk.method_12200() instanceof class_3218 level)) return;

        class_2826[] sections = chunk.method_12006();
        for (int si = 0; si < sections.length; si++) {
            class_2826 section = sections[si];
            // The section-wide method_19523 test skips sections with no Royal Sculk before the
            // 4096-position scan.
            if (!section.method_19523(state -> state.method_27852(ModBlocks.ROYAL_SCULK))) continue;
            // Section indexes count up from method_31607(); e.g. with that at -64, section 5
            // starts at y = 16.
            int baseY = level.method_31607() + si * 16;
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) {
                // Each entry gets the chunk's corner plus the local x and z offsets, baseY plus y,
                // a value one above level.method_8510(), class_1953.field_9314 and
                // level.method_39224().
                if (section.method_12254(x,y,z).method_27852(ModBlocks.ROYAL_SCULK))
                    chunk.method_12013().method_39363(new class_6760(ModBlocks.ROYAL_SCULK, new class_2338(
                        chunk.method_12004().method_8326()+x, baseY+y, chunk.method_12004().method_8328()+z), level.method_8510()+1, class_1953.field_9314, level.method_39224()));
            }
        }
    }
}
