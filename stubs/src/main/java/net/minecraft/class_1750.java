// Stand-in for Minecraft's item placement context (class_1750): only the members this mod calls.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(level, player, hand, stack, hit);
    }
}
