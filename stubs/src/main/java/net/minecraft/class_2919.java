// Stand-in for Minecraft's chunk-seeded random source used by structure generation (class_2919): only the members this mod calls.
package net.minecraft;

public class class_2919 extends class_6575 {
    public class_2919(long seed) {
        super(seed);
    }
}
