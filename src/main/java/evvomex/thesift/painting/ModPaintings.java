/*
 * Holds the key of the monarch painting variant and builds an item stack whose entity data names a
 * painting of that variant.
 */
package evvomex.thesift.painting;

import net.minecraft.class_1535;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ModPaintings {
    public static final class_5321<class_1535> MONARCH =
            class_5321.method_29179(class_7924.field_41209, class_2960.method_60655("the_sift", "monarch"));

    private ModPaintings() {
    }

    /**
     * The variant is looked up through the given registries, so they must hold the painting
     * registry. Its id is written as a string, here the_sift:monarch, next to the entity id
     * minecraft:painting.
     */
    public static class_1799 monarch(class_7225.class_7874 registries) {
        class_1799 stack = new class_1799(class_1802.field_8892);
        class_2487 entity = new class_2487();
        entity.method_10582("id", "minecraft:painting");
        entity.method_10582("variant", registries.method_46762(class_7924.field_41209)
                .method_46747(MONARCH).method_40237().method_29177().toString());
        stack.method_57379(class_9334.field_49609, class_9279.method_57456(entity));
        return stack;
    }
}
