package evvomex.thesift.client.entity;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_881;

@Environment(EnvType.CLIENT)
public final class WillowBoatRenderer extends class_881 {
    public WillowBoatRenderer(class_5617.class_5618 context, boolean chest, boolean ash) {
        super(context, chest);
        // Folder follows chest and file follows ash. For example, chest plus ash gives
        // "textures/entity/chest_boat/ash_willow.png".
        class_2960 texture = class_2960.method_60655(
                "the_sift",
                "textures/entity/" + (chest ? "chest_boat/" : "boat/") + (ash ? "ash_willow.png" : "overgrown_willow.png")
        );
        // Every boat type uses the willow texture, keeping its original model
        field_27758 = new HashMap<>(field_27758);
        field_27758.replaceAll((type, model) -> {
            return Pair.of(texture, model.getSecond());
        });
    }
}
