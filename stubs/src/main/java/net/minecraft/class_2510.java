// Stand-in for Minecraft's stairs block (class_2510): a block made after a base block's state.
package net.minecraft;

/**
 * Adds no state properties, unlike Minecraft's stairs, which have facing, half, shape and
 * waterlogged.
 */
public class class_2510 extends class_2248 {
    private final class_2680 baseState;

    public class_2510(class_2680 baseState, class_4970.class_2251 settings) {
        super(settings);
        this.baseState = baseState;
    }
}
