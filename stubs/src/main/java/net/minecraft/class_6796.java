// Stand-in for Minecraft's placed feature, a configured feature with placement modifiers (class_6796): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_6796 {
    private final class_6880<class_2975<?, ?>> feature;
    private final List<class_6797> modifiers;

    public class_6796(class_6880<class_2975<?, ?>> feature, List<class_6797> modifiers) {
        this.feature = feature;
        this.modifiers = modifiers;
    }

    /** Runs every modifier in order over the positions, then the feature at each remaining position. */
    public boolean method_39644(class_5281 level, class_2794 generator, class_5819 random, class_2338 origin) {
        Stream<class_2338> positions = Stream.of(origin);
        for (class_6797 modifier : modifiers) {
            positions = positions.flatMap(pos -> modifier.positions(level, random, pos));
        }
        class_2975<?, ?> configured = feature.comp_349();
        boolean placed = false;
        for (class_2338 pos : positions.toList()) {
            placed |= configured.place(level, generator, random, pos);
        }
        return placed;
    }

    /** No biome filter modifier exists here, so this places like method_39644. */
    public boolean method_39650(class_5281 level, class_2794 generator, class_5819 random, class_2338 origin) {
        return method_39644(level, generator, random, origin);
    }
}
