// Stand-in for Minecraft's chunk section position (class_4076): only the members this mod calls.
package net.minecraft;

/** Section coordinates (block coordinates >> 4) packed in a long: x 22 bits, z 22 bits, y 20 bits. */
public class class_4076 {
    public static long method_33706(class_2338 pos) {
        long x = pos.method_10263() >> 4, y = pos.method_10264() >> 4, z = pos.method_10260() >> 4;
        return (x & 0x3FFFFFL) << 42 | (z & 0x3FFFFFL) << 20 | (y & 0xFFFFFL);
    }

    public static int method_18686(long packed) {
        return (int) (packed >> 42);
    }

    public static int method_18689(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int method_18690(long packed) {
        return (int) (packed << 22 >> 42);
    }
}
