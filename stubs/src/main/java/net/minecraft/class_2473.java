// Stand-in for Minecraft's sapling block (class_2473): only the members this mod calls.
package net.minecraft;

public class class_2473 extends class_2261 {
    /**
     * Unlike the game's sapling, this takes no tree generator and has no stage property.
     */
    public class_2473(class_4970.class_2251 settings) {
        super(settings);
    }
}
