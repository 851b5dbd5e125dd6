// Stand-in for Minecraft's shader program (class_5944): its name, vertex format and uniforms as plain
// values. A uniform is created the first time it is asked for.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5944 {
    private final String name;
    private final class_293 format;
    private final Map<String, class_284> uniforms = new LinkedHashMap<>();

    public class_5944(String name, class_293 format) {
        this.name = name;
        this.format = format;
    }

    public String method_35787() {
        return name;
    }

    public class_293 method_35786() {
        return format;
    }

    public class_284 method_35785(String uniformName) {
        // An unknown name creates a uniform here; Minecraft returns null.
        return uniforms.computeIfAbsent(uniformName, class_284::new);
    }
}
