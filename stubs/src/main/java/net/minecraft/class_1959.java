// Stand-in for Minecraft's biome (class_1959): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1959 {
    private final boolean precipitation;
    private final class_5485 generationSettings;
    private final class_5195 music;

    /** {@code music} may be null for a biome without its own music. */
    public class_1959(boolean precipitation, class_5485 generationSettings, class_5195 music) {
        this.precipitation = precipitation;
        this.generationSettings = generationSettings;
        this.music = music;
    }

    /** A biome with rain, no features and no music. */
    public class_1959() {
        this(true, new class_5485(List.of()), null);
    }

    public boolean method_48163() {
        return precipitation;
    }

    public class_5485 method_30970() {
        return generationSettings;
    }

    public Optional<class_5195> method_27343() {
        return Optional.ofNullable(music);
    }

    public enum class_1963 {
        field_9384
    }
}
