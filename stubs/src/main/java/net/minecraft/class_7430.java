// Stand-in for Minecraft's goat horn item (class_7430): only the members this mod calls.
package net.minecraft;

public class class_7430 extends class_1792 {
    public class_7430(class_1792.class_1793 settings) {
        super(settings);
    }
}
