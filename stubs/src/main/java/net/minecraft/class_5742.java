// Stand-in for Minecraft's biome (quarter-block) coordinate helpers (class_5742): only the members this mod calls.
package net.minecraft;

public final class class_5742 {
    private class_5742() {
    }

    /** First biome coordinate of a chunk coordinate: four biome cells per chunk. */
    public static int method_33102(int chunkCoord) {
        return chunkCoord << 2;
    }
}
