// Stand-in for Minecraft's ceiling hanging sign block (class_7713): only the members this mod calls.
package net.minecraft;

public class class_7713 extends class_2478 {
    public class_7713(class_4719 woodType, class_4970.class_2251 settings) {
        super(settings, woodType);
    }
}
