// Stand-in for Minecraft's biome source (class_1966): only the members this mod calls.
package net.minecraft;

public abstract class class_1966 {
    /** The biome at cell (quarter-block) coordinates. */
    public abstract class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler);
}
