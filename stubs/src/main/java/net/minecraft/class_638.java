// Stand-in for Minecraft's client level (class_638): a level on the client side.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, class_5455 registries) {
        super(key, true, registries);
    }

    /** Faces are not shaded here: full brightness. */
    @Override
    public float method_24852(class_2350 direction, boolean shaded) {
        // Ignores both arguments; Minecraft darkens shaded faces by direction.
        return 1.0F;
    }

    /** Every entity in the level that is not removed. */
    public Iterable<class_1297> method_18112() {
        return entities();
    }
}
