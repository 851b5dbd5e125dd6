// Stand-in for Minecraft's chunk generator (class_2794): only the members this mod calls.
// Generating terrain is the host's; a generator here only answers questions from stored values.
package net.minecraft;

public abstract class class_2794 {
    private final class_1966 biomeSource;

    protected class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }

    /** The first free height of the column at x, z for the heightmap type. */
    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_1937 level, class_7138 noiseConfig);
}
