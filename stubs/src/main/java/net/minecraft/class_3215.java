// Stand-in for Minecraft's server chunk manager (class_3215): only the members this mod calls.
package net.minecraft;

public class class_3215 {
    private final class_3218 level;
    private final class_2794 generator;
    private final class_7138 noiseConfig;
    private final class_3568 lighting = new class_3568();

    public class_3215(class_3218 level, class_2794 generator, class_7138 noiseConfig) {
        this.level = level;
        this.generator = generator;
        this.noiseConfig = noiseConfig;
    }

    /** The chunk if it exists, else null (no chunk is made). */
    public class_2818 method_21730(int x, int z) {
        return (class_2818) level.method_8402(x, z, class_2806.field_12803, false);
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }

    public class_3568 method_17293() {
        return lighting;
    }

    /** Mob spawning counts are kept by the game's spawner only: none here. */
    public class_1948.class_5262 method_27908() {
        // Always null here, unlike Minecraft, where it holds the spawn counts set on each chunk
        // tick.
        return null;
    }
}
