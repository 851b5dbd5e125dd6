// Stand-in for Minecraft's trapdoor block (class_2533): only the members this mod calls.
package net.minecraft;

/**
 * Adds no state properties, unlike Minecraft's trapdoor, which has facing, half, open, powered and
 * waterlogged.
 */
public class class_2533 extends class_2248 {
    private final class_8177 setType;

    public class_2533(class_8177 setType, class_4970.class_2251 settings) {
        super(settings);
        this.setType = setType;
    }
}
