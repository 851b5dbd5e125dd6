// Stand-in for Minecraft's carved pumpkin block (class_2276): only the members this mod calls.
package net.minecraft;

public class class_2276 extends class_2248 {
    public class_2276(class_4970.class_2251 settings) {
        super(settings);
    }
}
