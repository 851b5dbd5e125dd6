// Stand-in for Fabric Loader's loader (FabricLoader): only the members this mod calls.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return ClasspathLoader.INSTANCE;
    }

    Optional<ModContainer> getModContainer(String id);

    /** Reads every fabric.mod.json on the classpath once. */
    final class ClasspathLoader implements FabricLoader {
        static final ClasspathLoader INSTANCE = new ClasspathLoader();

        private final Map<String, ModContainer> mods = new LinkedHashMap<>();

        private ClasspathLoader() {
            try {
                for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        String id = json.get("id").getAsString();
                        // A missing version becomes an empty string here, whereas Fabric Loader
                        // refuses a mod file without one.
                        String version = json.has("version") ? json.get("version").getAsString() : "";
                        ModMetadata metadata = new Metadata(id, () -> version);
                        mods.putIfAbsent(id, () -> metadata);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Optional<ModContainer> getModContainer(String id) {
            return Optional.ofNullable(mods.get(id));
        }

        private record Metadata(String getId, Version getVersion) implements ModMetadata {
        }
    }
}
