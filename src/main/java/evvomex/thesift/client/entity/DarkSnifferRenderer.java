/*
 * Reuses the parent renderer unchanged except for the texture. Every entity it draws gets the
 * fixed dark sniffer texture.
 */
package evvomex.thesift.client.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_8153;
import net.minecraft.class_8190;

@Environment(EnvType.CLIENT)
public final class DarkSnifferRenderer extends class_8190 {
    private static final class_2960 TEXTURE = class_2960.method_60655("the_sift", "textures/entity/dark_sniffer/dark_sniffer.png");

    public DarkSnifferRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_49350(class_8153 entity) {
        return TEXTURE;
    }
}
