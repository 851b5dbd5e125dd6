/*
 * Takes over the head-slot pass of class_970.method_4169 when the entity's stack in that slot is
 * ModItems.SIFTER_CAP. The stack is drawn on a model built by SifterCapRenderer.pose from the
 * prepared armor model. The three invokers reach class_970's own drawing steps: a base layer with
 * SifterCapRenderer.TEXTURE, a trim layer when the stack has one, and glint when method_7958
 * allows it. The call is then cancelled, so the default drawing for that slot does not also run.
 * Other slots and items return early and render as before.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.armor.SifterCapRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_970.class)
public abstract class SifterCapArmorMixin {
    /**
     * Created on the first cap render, then reused by this class_970 instance for every later
     * frame.
     */
    @Unique private SifterCapRenderer theSift$cap;

    /**
     * Exposes class_970.method_23192 so the cap layer goes through the target's own drawing path.
     */
    @Invoker("method_23192")
    protected abstract void theSift$drawArmor(net.minecraft.class_4587 pose,
                                              net.minecraft.class_4597 buffers,
                                              int light,
                                              net.minecraft.class_572<?> model,
                                              int color,
                                              net.minecraft.class_2960 texture);

    /**
     * Exposes method_48482. The cap passes innerLayer false and the same posed model as the base
     * layer.
     */
    @Invoker("method_48482")
    protected abstract void theSift$drawTrim(net.minecraft.class_6880<net.minecraft.class_1741> material,
                                             net.minecraft.class_4587 pose,
                                             net.minecraft.class_4597 buffers,
                                             int light,
                                             net.minecraft.class_8053 trim,
                                             net.minecraft.class_572<?> model,
                                             boolean innerLayer);

    /**
     * Exposes method_52224, which is called only for stacks where method_7958 is true.
     */
    @Invoker("method_52224")
    protected abstract void theSift$drawGlint(net.minecraft.class_4587 pose,
                                              net.minecraft.class_4597 buffers,
                                              int light,
                                              net.minecraft.class_572<?> model);

    /**
     * Injects just after the method_4170(armor, slot) call, so pose() sees the armor model as that
     * call left it.
     */
    @org.spongepowered.asm.mixin.injection.Inject(
            method = "method_4169",
            at = @org.spongepowered.asm.mixin.injection.At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_970;method_4170(Lnet/minecraft/class_572;Lnet/minecraft/class_1304;)V",
                    shift = org.spongepowered.asm.mixin.injection.At.Shift.AFTER),
            cancellable = true)
    private void theSift$renderPosedCap(net.minecraft.class_4587 pose,
                                        net.minecraft.class_4597 buffers,
                                        net.minecraft.class_1309 entity,
                                        net.minecraft.class_1304 slot,
                                        int light,
                                        net.minecraft.class_572<?> armor,
                                        org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        net.minecraft.class_1799 stack = entity.method_6118(slot);
        // Only slot field_6169 holding SIFTER_CAP is handled. The stack is read before the slot
        // check, but it is used only when both tests pass.
        if (slot != net.minecraft.class_1304.field_6169 || !stack.method_31574(evvomex.thesift.item.ModItems.SIFTER_CAP)) {
            return;
        }
        if (theSift$cap == null) theSift$cap = new SifterCapRenderer();
        // One posed model serves the base, trim and glint layers, so all three use the same
        // geometry.
        net.minecraft.class_572<net.minecraft.class_1309> model = theSift$cap.pose(armor);
        theSift$drawArmor(pose, buffers, light, model, -1, SifterCapRenderer.TEXTURE);
        // A null result skips the trim layer, and only the base layer and possibly glint are
        // drawn.
        net.minecraft.class_8053 trim = stack.method_57824(net.minecraft.class_9334.field_49607);
        if (trim != null) {
            // The item is cast to class_1738 to get the material from method_7686 for the trim
            // call.
            theSift$drawTrim(((net.minecraft.class_1738) (Object) stack.method_7909()).method_7686(),
                    pose, buffers, light, trim, model, false);
        }
        if (stack.method_7958()) theSift$drawGlint(pose, buffers, light, model);
        // Cancelling stops method_4169 from continuing for this slot after the custom layers are
        // drawn.
        ci.cancel();
    }
}
