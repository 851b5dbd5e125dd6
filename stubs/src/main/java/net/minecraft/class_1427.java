// Stand-in for Minecraft's golem base class (class_1427): only the members this mod calls.
package net.minecraft;

public abstract class class_1427 extends class_1314 {
    protected class_1427(class_1299<? extends class_1427> type, class_1937 level) {
        super(type, level);
    }
}
