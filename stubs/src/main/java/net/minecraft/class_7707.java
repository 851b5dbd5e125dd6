// Stand-in for Minecraft's hanging sign item (class_7707): places the ceiling hanging sign, or the wall one against a wall.
package net.minecraft;

public class class_7707 extends class_1747 {
    private final class_2248 wallBlock;

    public class_7707(class_2248 hangingBlock, class_2248 wallBlock, class_1792.class_1793 settings) {
        super(hangingBlock, settings);
        this.wallBlock = wallBlock;
        class_1747.BY_BLOCK.putIfAbsent(wallBlock, this);
    }
}
