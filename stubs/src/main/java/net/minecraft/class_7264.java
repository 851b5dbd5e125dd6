// Stand-in for Minecraft's chest boat (class_7264): a boat with a chest; only the members this mod calls.
package net.minecraft;

public class class_7264 extends class_1690 {
    public class_7264(class_1299<? extends class_1690> type, class_1937 level) {
        super(type, level);
    }
}
