// Stand-in for Minecraft's wall sign block (class_2551): only the members this mod calls.
package net.minecraft;

public class class_2551 extends class_2478 {
    public class_2551(class_4719 woodType, class_4970.class_2251 settings) {
        super(settings, woodType);
    }
}
