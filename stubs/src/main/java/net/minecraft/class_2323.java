// Stand-in for Minecraft's door block (class_2323): only the members this mod calls.
package net.minecraft;

public class class_2323 extends class_2248 {
    private final class_8177 setType;

    public class_2323(class_8177 setType, class_4970.class_2251 settings) {
        super(settings);
        this.setType = setType;
    }
}
