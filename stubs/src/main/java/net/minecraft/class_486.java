// Stand-in for Minecraft's enchanting table screen (class_486): draws nothing.
package net.minecraft;

public class class_486 extends class_465<class_1718> {
    public class_486(class_1718 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * Draws nothing here, whereas Minecraft's screen draws the table background and its
     * enchantment offers.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }
}
