/*
 * Extends class_486 with a cycling fuel-slot icon and a tooltip. The icon state lives in one
 * class_8064 per screen. It is advanced at the end of method_37432 and drawn at the end of
 * method_2389, so ticking and drawing share that single object. A separate hook at the end of
 * method_25394 draws a translated tooltip when a slot condition holds.
 */
package evvomex.thesift.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_486;
import net.minecraft.class_8064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_486.class)
public abstract class SiftEnchantmentScreenMixin extends class_465<class_1718> {
    /**
     * There are two icon ids, one from method_60656 and one in the the_sift namespace. The whole
     * list is handed to class_8064 on each tick.
     */
    @Unique
    private static final List<class_2960> THE_SIFT$FUEL_ICONS = List.of(
        class_2960.method_60656("item/empty_slot_lapis_lazuli"),
        class_2960.method_60655("the_sift", "item/empty_slot_charoite")
    );

    /**
     * Built with the argument 1 and owned by this screen instance alone, so separate screens never
     * share icon progress.
     */
    @Unique
    private final class_8064 theSift$fuelIcon = new class_8064(1);

    /**
     * Only forwards to the class_465 constructor so the class can extend it with the right generic
     * type.
     */
    protected SiftEnchantmentScreenMixin(class_1718 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Inject(method = "method_37432", at = @At("TAIL"))
    private void theSift$tickFuelIcon(CallbackInfo callback) {
        this.theSift$fuelIcon.method_48471(THE_SIFT$FUEL_ICONS);
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void theSift$renderFuelIcon(
        class_332 graphics,
        float partialTick,
        int mouseX,
        int mouseY,
        CallbackInfo callback
    ) {
        // Drawn after the original method_2389 body has finished. It passes field_2797, the
        // graphics, partialTick and the screen's field_2776 and field_2800 to the icon.
        this.theSift$fuelIcon.method_48469(
            this.field_2797,
            graphics,
            partialTick,
            this.field_2776,
            this.field_2800
        );
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void theSift$renderFuelTooltip(
        class_332 graphics,
        int mouseX,
        int mouseY,
        float partialTick,
        CallbackInfo callback
    ) {
        // The tooltip needs all three checks: field_2787 is non-null, its field_7874 equals 1, and
        // method_7681() returns false. It is placed at the current mouse coordinates.
        if (this.field_2787 != null
            && this.field_2787.field_7874 == 1
            && !this.field_2787.method_7681()) {
            graphics.method_51438(
                this.field_22793,
                class_2561.method_43471("container.the_sift.enchanting_fuel"),
                mouseX,
                mouseY
            );
        }
    }
}
