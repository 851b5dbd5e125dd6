// Stand-in for Minecraft's per-world noise configuration (class_7138): only the members this mod calls.
package net.minecraft;

public class class_7138 {
    private final long seed;
    private final class_6544.class_6552 sampler = new class_6544.class_6552();

    public class_7138(long seed) {
        this.seed = seed;
    }

    public class_6544.class_6552 method_42371() {
        return sampler;
    }

    /** Position randoms for the named purpose, derived from the world seed and the id. */
    public class_6574 method_41560(class_2960 id) {
        // The seed here mixes the world seed with a hash of the id. Minecraft splits the world's
        // random deriver by id.
        return new class_6574(seed ^ (long) id.toString().hashCode() * 0xC2B2AE3D27D4EB4FL);
    }
}
