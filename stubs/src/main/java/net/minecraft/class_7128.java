// Stand-in for Minecraft's sculk spreader (class_7128): only the members this mod calls.
package net.minecraft;

public class class_7128 {
    private final boolean worldGen;

    public class_7128(boolean worldGen) {
        this.worldGen = worldGen;
    }

    public boolean method_41492() {
        return worldGen;
    }

    public static class class_7129 {
    }
}
