// Stand-in for Minecraft's block with see-through parts (class_2310): only the members this mod calls.
package net.minecraft;

public class class_2310 extends class_2248 {
    public class_2310(class_4970.class_2251 settings) {
        super(settings);
    }
}
