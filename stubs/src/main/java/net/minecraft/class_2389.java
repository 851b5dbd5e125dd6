// Stand-in for Minecraft's pane (glass pane, bars) block (class_2389): only the members this mod calls.
package net.minecraft;

public class class_2389 extends class_2248 {
    public class_2389(class_4970.class_2251 settings) {
        super(settings);
    }
}
