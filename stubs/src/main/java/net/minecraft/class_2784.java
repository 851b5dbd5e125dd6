// Stand-in for Minecraft's world border (class_2784): only the members this mod calls.
package net.minecraft;

/** A square border around a center; the default spans the whole playable world. */
public class class_2784 {
    /**
     * Center and size are fixed in this stub; Minecraft's border can be moved and resized.
     */
    private final double centerX = 0;
    private final double centerZ = 0;
    private final double size = 5.9999968E7;

    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() + 1 > west() && pos.method_10263() < east()
                && pos.method_10260() + 1 > north() && pos.method_10260() < south();
    }

    /** Whether the box lies inside the border. */
    public boolean method_11966(class_238 box) {
        return box.field_1323 >= west() && box.field_1320 <= east() && box.field_1321 >= north() && box.field_1324 <= south();
    }

    private double west() {
        return centerX - size / 2;
    }

    private double east() {
        return centerX + size / 2;
    }

    private double north() {
        return centerZ - size / 2;
    }

    private double south() {
        return centerZ + size / 2;
    }
}
