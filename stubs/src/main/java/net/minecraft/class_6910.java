// Stand-in for Minecraft's density function (class_6910): only the members this mod calls.
package net.minecraft;

public interface class_6910 {
    /** The block position a density is sampled at. */
    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }

    record class_6914(int comp_371, int comp_372, int comp_373) implements class_6912 {
    }
}
