// Stand-in for Minecraft's pressure plate block (class_2440): a plate of a block set type.
package net.minecraft;

public class class_2440 extends class_2248 {
    private final class_8177 setType;

    public class_2440(class_8177 setType, class_4970.class_2251 settings) {
        // The game's pressure plate also has a powered property, which is not registered here.
        super(settings);
        this.setType = setType;
    }
}
