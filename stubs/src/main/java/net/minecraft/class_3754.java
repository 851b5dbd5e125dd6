// Stand-in for Minecraft's noise-based chunk generator (class_3754): only the members this mod calls.
package net.minecraft;

public class class_3754 extends class_2794 {
    private final class_6880<class_5284> settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public class_6880<class_5284> method_41541() {
        return settings;
    }

    /** Without terrain noise the stand-in terrain is the default block filled up to sea level. */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_1937 level, class_7138 noiseConfig) {
        // Same for every column; Minecraft samples its noise at x and z.
        return settings.comp_349().seaLevel();
    }
}
