// Stand-in for Minecraft's ground navigation (class_1409): only the members this mod calls.
package net.minecraft;

public class class_1409 extends class_1408 {
    public class_1409(class_1308 mob, class_1937 level) {
        super(mob, level);
    }
}
