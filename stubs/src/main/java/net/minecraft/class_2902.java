// Stand-in for Minecraft's per-chunk column heights (class_2902): only the members this mod calls.
package net.minecraft;

import java.util.Set;

/** For each of the 16x16 columns of a chunk, the Y just above its highest block of the type's kind. */
public class class_2902 {
    private final class_2791 chunk;
    private final class_2903 type;
    private long[] heights = new long[256];

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
        java.util.Arrays.fill(heights, chunk.method_31607());
    }

    /** Recomputes the given heightmaps of the chunk from its blocks. */
    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
        for (class_2903 type : types) {
            class_2902 map = chunk.method_12032(type);
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++) map.heights[z << 4 | x] = chunk.topY(type, x, z);
        }
    }

    public int method_12603(int x, int z) {
        return (int) heights[(z & 15) << 4 | (x & 15)];
    }

    public long[] method_12598() {
        // Here each entry is one absolute height; Minecraft packs several heights, counted from
        // the bottom Y, into each long.
        return heights;
    }

    void set(long[] data) {
        // Keeps the caller's array itself, where Minecraft copies the data in.
        heights = data;
    }

    public enum class_2903 {
        field_13194(false, false),
        field_13202(false, false),
        field_13195(true, false),
        field_13197(true, true),
        field_13203(true, true);

        private final boolean solidOnly, fluids;

        class_2903(boolean solidOnly, boolean fluids) {
            this.solidOnly = solidOnly;
            this.fluids = fluids;
        }

        /** Whether the state at the position counts as ground for this kind of height. */
        boolean counts(class_1922 view, class_2338 pos, class_2680 state) {
            if (state.method_26215()) return false;
            if (!solidOnly) return true;
            if (fluids && !state.method_26227().method_15769()) return true;
            if (this == field_13203 && state.method_26204() instanceof class_2397) return false;
            return !state.method_26220(view, pos).method_1110();
        }
    }
}
