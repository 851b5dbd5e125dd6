/*
 * Test start-up helpers. As a JUnit launcher session listener, launcherSessionOpened runs
 * AccessorMixins.apply before any test class loads. Tests then call boot, and bootClient after it,
 * to start the mod through Launch. json reads data files shipped on the classpath.
 */
package evvomex.thesift;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.AccessorMixins;
import standin.Launch;

/** Starts the mod for tests the way the launcher does. */
public final class TestBoot implements LauncherSessionListener {
    /** Binds the accessor mixins and weaves the applied injectors before any test class can load their targets. */
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            AccessorMixins.apply();
        } catch (Exception failure) {
            // Checked failures are rethrown unchecked, so none of these methods needs a throws
            // clause.
            throw new IllegalStateException(failure);
        }
    }

    /** Runs TheSiftMod.onInitialize once for the whole test run. */
    public static void boot() {
        try {
            Launch.startCommon();
        } catch (Exception failure) {
            throw new IllegalStateException(failure);
        }
    }

    /** Runs the client start once, after the main one. */
    public static void bootClient() {
        try {
            Launch.startClient();
        } catch (Exception failure) {
            throw new IllegalStateException(failure);
        }
    }

    /** A JSON file the mod ships, read back from the classpath, e.g. json("/data/the_sift/worldgen/biome/sift_wastes.json"). */
    public static JsonObject json(String resource) {
        // A leading slash resolves from the classpath root. A missing resource gives null, and the
        // reader constructor then throws NullPointerException, not the IOException caught below.
        try (Reader reader = new InputStreamReader(TestBoot.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            // getAsJsonObject throws if the file's top level is not a JSON object.
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
