// Stand-in for Minecraft's light engine (class_3568): only the members this mod calls.
package net.minecraft;

/** Lighting is the game's: there is no light engine here. */
public class class_3568 {
    public void method_15513(class_2338 pos) {
    }
}
