// Stand-in for Minecraft's structure template manager (class_3485): only the members this mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    /**
     * Loads a template the first time its id is asked for, from data/<namespace>/structure/<path>.nbt
     * on the classpath, as the game reads them from its data packs. Empty when no such file can be read.
     */
    public Optional<class_3499> method_15094(class_2960 id) {
        return templates.computeIfAbsent(id, class_3485::load);
    }

    private static Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        // Only the classpath is searched; the game's manager first looks in the world's generated
        // structures folder.
        try (InputStream input = class_3485.class.getClassLoader().getResourceAsStream(path)) {
            if (input == null) return Optional.empty();
            class_3499 template = new class_3499();
            // The data is read as saved: the game first upgrades older files with its data fixer,
            // and this stub does not.
            template.method_15183(class_7923.field_41175, class_2507.method_10629(input, class_2505.method_53899(Long.MAX_VALUE)));
            return Optional.of(template);
        } catch (IOException failure) {
            return Optional.empty();
        }
    }
}
