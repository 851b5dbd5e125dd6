/*
 * Before method_727 of class_167 applies a class_8782 requirement set, moves criterion progress
 * stored in field_1160 from old names to current ones. The first pass maps each key containing
 * grimstone to its soulshale form, and the second maps the_sift:sifter to the_sift:seedling. Each
 * move happens only when the new name is among the requirements. The old entry replaces the
 * existing one only when there is none, or when the existing one is not done and the old one is.
 */
package evvomex.thesift.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.class_167;
import net.minecraft.class_178;
import net.minecraft.class_8782;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_167.class)
public abstract class SeedlingAdvancementMigrationMixin {
    @Shadow @Final private Map<String, class_178> field_1160;

    /**
     * Moves progress saved under renamed criteria to their current names before the
     * requirements are applied, keeping the existing progress unless only the old one is done.
     */
    @Inject(method = "method_727", at = @At("HEAD"), require = 1)
    private void theSift$preserveSeedlingCriterion(class_8782 requirements, CallbackInfo ci) {
        // The loop iterates a copy of the keys because it removes and adds entries in the same
        // map.
        for (String oldName : List.copyOf(field_1160.keySet())) {
            // E.g. the_sift:mine_grimstone becomes the_sift:mine_soulshale; names without
            // grimstone equal their canonical form and are skipped.
            String canonical = oldName.replace("grimstone", "soulshale");
            if (oldName.equals(canonical) || !requirements.method_53678().contains(canonical)) continue;
            // The old entry is removed whenever its new name is required, even when the existing
            // entry is kept.
            class_178 legacy = field_1160.remove(oldName);
            class_178 current = field_1160.get(canonical);
            if (current == null || (!current.method_784() && legacy.method_784()))
                field_1160.put(canonical, legacy);
        }

        if (!requirements.method_53678().contains("the_sift:seedling")) return;
        // The sifter entry is dropped whether or not it wins, and the method ends if there is
        // none.
        class_178 legacy = field_1160.remove("the_sift:sifter");
        if (legacy == null) return;
        class_178 current = field_1160.get("the_sift:seedling");
        if (current == null || (!current.method_784() && legacy.method_784()))
            field_1160.put("the_sift:seedling", legacy);
    }
}
