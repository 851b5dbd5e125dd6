package evvomex.thesift;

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
}
