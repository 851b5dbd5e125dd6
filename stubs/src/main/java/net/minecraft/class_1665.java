// Stand-in for Minecraft's arrow-like projectile (class_1665): only named by this mod for type tests.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) {
        super(type, level);
    }
}
