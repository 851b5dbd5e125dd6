// Stand-in for Minecraft's wall hanging sign block (class_7715): only the members this mod calls.
package net.minecraft;

public class class_7715 extends class_2478 {
    public class_7715(class_4719 woodType, class_4970.class_2251 settings) {
        super(settings, woodType);
    }
}
