// Stand-in for Minecraft's simple map-backed registry (class_2370): only the members this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Registers values under ids in insertion order; raw ids are registration indexes. */
public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> field_41126;
    private final Map<class_2960, class_6880.class_6883<T>> field_11107 = new LinkedHashMap<>();
    private final Map<class_5321<T>, class_6880.class_6883<T>> byKey = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final List<class_6880.class_6883<T>> byRawId = new ArrayList<>();
    /** The ids each tag lists, read from the data packs on the first test of that tag. */
    private final Map<class_2960, Set<class_2960>> tagFiles = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.field_41126 = key;
    }

    class_6880.class_6883<T> add(class_5321<T> key, T value) {
        // Late additions are never refused here; Minecraft's registry is frozen after startup and
        // then throws on add.
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice: " + key);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(this, key, value);
        field_11107.put(key.method_29177(), entry);
        byKey.put(key, entry);
        byValue.put(value, entry);
        byRawId.add(entry);
        return entry;
    }

    /** Binds the tag to the given registered values (tags come from data packs in the game). */
    public void bindTag(class_6862<T> tag, Iterable<T> values) {
        for (T value : values) {
            class_6880.class_6883<T> entry = byValue.get(value);
            if (entry == null) throw new IllegalArgumentException("Not registered in " + field_41126 + ": " + value);
            entry.tags.add(tag);
        }
    }

    /**
     * The ids that data/<namespace>/tags/<registry path>/<path>.json files on the classpath list for the tag, with those
     * of the tags they name by #id, as the server loads its data packs.
     */
    Set<class_2960> tagged(class_2960 tag) {
        Set<class_2960> ids = tagFiles.get(tag);
        if (ids != null) return ids;
        ids = new HashSet<>();
        tagFiles.put(tag, ids);
        String path = "data/" + tag.method_12836() + "/tags/" + field_41126.method_29177().method_12832() + "/" + tag.method_12832() + ".json";
        try {
            for (URL file : Collections.list(class_2370.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // Only plain string entries are read; Minecraft also accepts objects with
                        // id and required, on which getAsString throws here, and honours replace,
                        // which this ignores by merging every file.
                        String id = value.getAsString();
                        if (id.startsWith("#")) ids.addAll(tagged(class_2960.method_60654(id.substring(1))));
                        else ids.add(class_2960.method_60654(id));
                    }
                }
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return ids;
    }

    public class_5321<? extends class_2378<T>> method_30517() {
        return field_41126;
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.method_40237().method_29177();
    }

    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = id == null ? null : field_11107.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public T method_29107(class_5321<T> key) {
        class_6880.class_6883<T> entry = key == null ? null : byKey.get(key);
        return entry == null ? null : entry.comp_349();
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(byKey.get(key));
    }

    public Optional<class_6880.class_6883<T>> method_40265(int rawId) {
        return rawId >= 0 && rawId < byRawId.size() ? Optional.of(byRawId.get(rawId)) : Optional.empty();
    }

    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    public Iterator<T> iterator() {
        return byRawId.stream().map(class_6880.class_6883::comp_349).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + field_41126 + ", " + byRawId.size() + " entries]";
    }
}
