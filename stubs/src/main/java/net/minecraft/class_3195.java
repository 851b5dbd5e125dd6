// Stand-in for Minecraft's structure type base, which picks where a structure starts and builds its pieces (class_3195): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    private final class_7302 settings;

    protected class_3195(class_7302 settings) {
        this.settings = settings;
    }

    /** A codec for structures whose only data is their shared settings. */
    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        // Decoding reads no fields and always yields empty settings, unlike Minecraft, whose codec
        // reads the biomes, spawn overrides, step and terrain adaptation.
        return MapCodec.unit(() -> factory.apply(new class_7302()));
    }

    public abstract class_7151<?> method_41618();

    /** Where the structure starts in the context's chunk and how to build its pieces; empty when it does not fit. */
    protected abstract Optional<class_7150> method_38676(class_7149 context);

    /** What generating one structure start can read. */
    public record class_7149(class_5455 comp_561, class_3485 comp_565, class_2919 comp_566, class_1923 comp_568) {
    }

    /** A chosen start position and the step that adds the pieces to a collector. */
    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
    }

    /** Settings every structure shares; this stand-in keeps none. */
    public record class_7302() {
    }
}
