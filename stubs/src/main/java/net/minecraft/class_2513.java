// Stand-in for Minecraft's plant block the mod checks with instanceof (class_2513): only the members this mod calls.
package net.minecraft;

public class class_2513 extends class_2248 {
    public class_2513(class_4970.class_2251 settings) {
        super(settings);
    }
}
