// Stand-in for Minecraft's positional random factory (class_6574): only the members this mod calls.
package net.minecraft;

/** Gives each block position its own random source, fixed by the seed. */
public class class_6574 {
    private final long seed;

    public class_6574(long seed) {
        this.seed = seed;
    }

    public class_5819 method_38419(class_2338 pos) {
        return class_5819.method_43049(seed ^ pos.method_10063() * 0x9E3779B97F4A7C15L);
    }
}
