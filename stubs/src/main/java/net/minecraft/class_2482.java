// Stand-in for Minecraft's slab block (class_2482): only the members this mod calls.
package net.minecraft;

public class class_2482 extends class_2248 {
    /**
     * No type or waterlogged property is registered here, unlike the game's slab.
     */
    public class_2482(class_4970.class_2251 settings) {
        super(settings);
    }
}
