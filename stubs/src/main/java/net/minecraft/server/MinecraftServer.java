// Stand-in for Minecraft's dedicated/integrated server (MinecraftServer): only the members this mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_31;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_4565;
import net.minecraft.class_5218;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

/**
 * A server without a game loop: its levels (each class_3218 made on it adds itself), shared level
 * properties, registries, player list, command storage, advancements, templates and a save folder.
 */
public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_31 properties = new class_31();
    private final class_5455 registries = new class_5455();
    private final class_3324 players = new class_3324(this);
    private final class_4565 storage = new class_4565();
    private final class_2989 advancements = new class_2989();
    private final class_3485 templates = new class_3485();
    private final Thread thread = Thread.currentThread();
    private Path saveDir;

    /** Called by the class_3218 constructor. */
    public void addLevel(class_3218 level) {
        levels.put(level.method_27983(), level);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return levels.values();
    }

    public class_3218 method_30002() {
        return levels.get(class_1937.field_25179);
    }

    public class_5219 method_27728() {
        return properties;
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_4565 method_22827() {
        return storage;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public class_3485 method_27727() {
        return templates;
    }

    /** Whether the caller runs on the thread that made the server. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** The path in this server's save folder (a fresh temporary folder). */
    public Path method_27050(class_5218 path) {
        if (saveDir == null) {
            try {
                saveDir = Files.createTempDirectory("server-save");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return saveDir.resolve(path.method_27423()).normalize();
    }
}
