// Stand-in for Minecraft's structure piece made from a pool element template (class_3790): only the members this mod calls.
package net.minecraft;

public class class_3790 extends class_3443 {
    private final class_3485 templates;
    private final class_3784 element;
    private final class_2338 pos;
    private final int groundLevelDelta;
    private final class_2470 rotation;
    private final class_9822 liquidSettings;

    public class_3790(class_3485 templates, class_3784 element, class_2338 pos, int groundLevelDelta,
            class_2470 rotation, class_3341 boundingBox, class_9822 liquidSettings) {
        super(boundingBox);
        this.templates = templates;
        this.element = element;
        this.pos = pos;
        this.groundLevelDelta = groundLevelDelta;
        this.rotation = rotation;
        this.liquidSettings = liquidSettings;
    }

    public class_2338 method_16648() {
        return pos;
    }

    public class_2470 method_16888() {
        return rotation;
    }

    /** The host places each piece of a structure start while the chunks it covers generate. */
    public void method_14931(class_5281 level, class_5138 structures, class_2794 generator, class_5819 random,
            class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        element.method_16626(templates, level, structures, generator, pos, pivot, rotation, chunkBox, random, liquidSettings, false);
    }
}
