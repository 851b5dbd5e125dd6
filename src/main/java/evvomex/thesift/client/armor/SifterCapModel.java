/*
 * Builds the cap's baked part tree on each call: the "head" entry carries every visible piece,
 * "hat" is registered with an empty builder, and the tree is sized for a 64 by 32 texture.
 */
package evvomex.thesift.client.armor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_572;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class SifterCapModel {
    private SifterCapModel() {
    }

    public static class_630 bake() {
        class_5609 mesh = class_572.method_32011(class_5605.field_27715, 0.0F);
        // The pieces are an 8-unit cube at (-4, -8, -4) grown by 1.0 on each side, then two 2 by 6
        // pieces of zero depth at z 5, at x -3 and x 1.
        mesh.method_32111().method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(1.0F))
                .method_32101(34, 2).method_32097(-3.0F, -15.0F, 5.0F, 2.0F, 6.0F, 0.0F)
                .method_32101(50, 2).method_32097(1.0F, -15.0F, 5.0F, 2.0F, 6.0F, 0.0F),
                class_5603.field_27701);
        mesh.method_32111().method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        return class_5607.method_32110(mesh, 64, 32).method_32109();
    }
}
