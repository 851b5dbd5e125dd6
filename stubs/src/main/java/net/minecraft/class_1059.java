// Stand-in for Minecraft's sprite atlas (class_1059): sprites by id; an unknown id gets the atlas-wide missing sprite.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1059 {
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");

    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new HashMap<>();
    private final class_1058 missing = new class_1058(class_2960.method_60656("missingno"), 0.0F, 1.0F, 0.0F, 1.0F);

    public class_1059(class_2960 id) {
        this.id = id;
    }

    public class_2960 method_24106() {
        return id;
    }

    public void addSprite(class_1058 sprite) {
        sprites.put(sprite.getId(), sprite);
    }

    public class_1058 method_4608(class_2960 spriteId) {
        return sprites.getOrDefault(spriteId, missing);
    }
}
