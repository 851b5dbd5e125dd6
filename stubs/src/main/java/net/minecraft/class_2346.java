// Stand-in for Minecraft's falling block (class_2346): only the members this mod calls.
package net.minecraft;

public abstract class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 settings) {
        super(settings);
    }

    /** Colour of the dust particles, 0xRRGGBB. */
    public abstract int method_10130(class_2680 state, class_1922 world, class_2338 pos);
}
