// Stand-in for Minecraft's server advancement loader (class_2989): only the members this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    /** Loads every data/<namespace>/advancement/<path>.json on the classpath, as the server loads its data packs. */
    public class_2989() {
        // Only ids and requirements are read; triggers, rewards, display and parent are ignored,
        // unlike Minecraft, which builds the whole advancement.
        readData("advancement").forEach((id, json) -> {
            List<List<String>> groups = new ArrayList<>();
            if (json.has("requirements")) {
                for (JsonElement group : json.getAsJsonArray("requirements")) {
                    List<String> names = new ArrayList<>();
                    group.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
                    groups.add(names);
                }
            } else {
                json.getAsJsonObject("criteria").keySet().forEach(name -> groups.add(List.of(name)));
            }
            add(new class_8779(id, new class_8782(groups)));
        });
    }

    /** Every data/<namespace>/<folder>/<path>.json on the classpath by its id namespace:path, as the server reads its data packs. */
    static Map<class_2960, JsonObject> readData(String folder) {
        Map<class_2960, JsonObject> files = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = class_2989.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(root.toURI(), Map.of())) {
                        read(jar.getPath("/data"), folder, files);
                    }
                } else {
                    read(Path.of(root.toURI()), folder, files);
                }
            }
        } catch (IOException | URISyntaxException failure) {
            throw new IllegalStateException(failure);
        }
        return files;
    }

    private static void read(Path data, String folder, Map<class_2960, JsonObject> files) throws IOException {
        int depth = Path.of(folder).getNameCount() + 1;
        try (Stream<Path> walk = Files.walk(data)) {
            for (Path file : (Iterable<Path>) walk::iterator) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() <= depth || !relative.subpath(1, depth).toString().replace('\\', '/').equals(folder)
                        || !file.toString().endsWith(".json")) {
                    continue;
                }
                String path = relative.subpath(depth, relative.getNameCount()).toString().replace('\\', '/');
                class_2960 id = class_2960.method_60655(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                // A malformed file throws here and stops all loading; Minecraft logs a parse error
                // and skips that advancement.
                files.put(id, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        } catch (UncheckedIOException failure) {
            throw failure.getCause();
        }
    }

    public void add(class_8779 advancement) {
        advancements.put(advancement.id(), advancement);
    }

    /** The advancement with the id, or null when none is loaded. */
    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
