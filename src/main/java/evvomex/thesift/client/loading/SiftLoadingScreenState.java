/*
 * Keeps one global client-side record of a loading transition in static fields. begin sets every
 * field and stamps the start time. clear resets the flags and the source but leaves the old
 * timestamp, which isOlderThanSeconds ignores while inactive. isRift and isOlderThanSeconds both
 * require active. markVanillaTransition either updates the source of a running transition or
 * begins a fresh one.
 */
package evvomex.thesift.client.loading;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * Whether a Sift transition is loading, whether it came through a rift, the dimension it started
 * from, and when it began.
 */
@Environment(EnvType.CLIENT)
public final class SiftLoadingScreenState {
    private static boolean active;
    private static boolean rift;
    private static class_5321<class_1937> sourceDimension;
    private static long startedAtNanos;

    private SiftLoadingScreenState() {
    }

    /** Starts (or restarts) a transition: the age counts from now. */
    public static void begin(class_5321<class_1937> source, boolean throughRift) {
        active = true;
        rift = throughRift;
        sourceDimension = source;
        startedAtNanos = System.nanoTime();
    }

    public static void clear() {
        active = false;
        rift = false;
        sourceDimension = null;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isRift() {
        return active && rift;
    }

    public static class_5321<class_1937> sourceDimension() {
        return sourceDimension;
    }

    /** False while no transition is active. */
    public static boolean isOlderThanSeconds(double seconds) {
        // Example: begun 2.5 seconds ago, isOlderThanSeconds(2.0) compares 2.5e9 ns with 2.0e9 and
        // returns true. The comparison is strict, so an age exactly equal to the limit gives
        // false.
        return active && System.nanoTime() - startedAtNanos > seconds * 1_000_000_000.0;
    }

    /**
     * The game itself is changing dimension into or out of the Sift. A transition already begun
     * keeps its rift flag and age and takes the old dimension as its source; otherwise one begins
     * now, without a rift.
     */
    public static void markVanillaTransition(class_5321<class_1937> oldDimension) {
        if (active) {
            sourceDimension = oldDimension;
        } else {
            begin(oldDimension, false);
        }
    }
}
