/*
 * Holds one cap model built from SifterCapModel.bake. On each pose call it copies state from the
 * wearer's armor model into that model and returns it.
 */
package evvomex.thesift.client.armor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_572;

@Environment(EnvType.CLIENT)
public final class SifterCapRenderer {
    public static final class_2960 TEXTURE = class_2960.method_60655(
            "the_sift",
            "textures/models/armor/sifter_cap.png"
    );

    private final class_572<class_1309> model = new class_572<>(SifterCapModel.bake());

    /**
     * Returns the same instance every call, so a caller must render it before the next pose
     * overwrites its state.
     */
    public class_572<class_1309> pose(class_572<?> armor) {
        model.method_2805(false);
        model.field_3448 = armor.field_3448;
        model.field_3398.method_17138(armor.field_3398);
        model.field_3398.field_37938 = armor.field_3398.field_37938;
        model.field_3398.field_37939 = armor.field_3398.field_37939;
        model.field_3398.field_37940 = armor.field_3398.field_37940;
        model.field_3398.field_3665 = armor.field_3398.field_3665;
        return model;
    }
}
