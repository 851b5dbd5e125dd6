/*
 * Splits day time into a repeating cycle of three 8400-tick tides, THRIVE, FLOW and ENDURE. From
 * it, the methods decide whether sleep is allowed, give a weight per tide and map to a time for
 * shaders. Each method reduces dayTime with floorMod, so negative times stay in range.
 */
package evvomex.thesift.world;

public final class SiftTides {
    public static final int TIDE_TICKS = 8_400;
    public static final int TRANSITION_TICKS = 60;
    public static final int THRIVE_START = 0;
    public static final int FLOW_START = TIDE_TICKS;
    public static final int ENDURE_START = TIDE_TICKS * 2;
    public static final int PERIOD_TICKS = TIDE_TICKS * 3;

    private SiftTides() {
    }

    public static Tide tide(long dayTime) {
        // 20000 gives index 2, ENDURE, and -1 becomes 25199, also ENDURE.
        return Tide.values()[(int) (Math.floorMod(dayTime, PERIOD_TICKS) / TIDE_TICKS)];
    }

    public static boolean canSleep(long dayTime, boolean thundering) {
        return thundering || tide(dayTime) == Tide.ENDURE;
    }

    public static float thriveBlend(long dayTime) {
        return blend(dayTime, 0);
    }

    public static float flowBlend(long dayTime) {
        return blend(dayTime, 1);
    }

    public static float nightBlend(long dayTime) {
        return blend(dayTime, 2);
    }

    public static int shaderTime(long dayTime) {
        long ticks = Math.floorMod(dayTime, PERIOD_TICKS);
        int current = (int) (ticks / TIDE_TICKS);
        int[] starts = {1_000, 3_000, 18_000};
        int start = starts[current];
        int end = starts[(current + 1) % 3];
        // ENDURE runs from 18000 to the next start, 1000, so end becomes 25000 and the final
        // floorMod folds the result back; halfway through the fade this gives 21500.
        if (end < start) {
            end += 24_000;
        }

        // The current tide's blend stays 1 until its last TRANSITION_TICKS, so the result holds at
        // start and only slides toward end during the fade.
        float blend = 1.0f - blend(dayTime, current);
        return Math.floorMod(Math.round(start + (end - start) * blend), 24_000);
    }

    // Weight of the given tide; fades into the next tide over the last TRANSITION_TICKS with a smoothstep curve.
    private static float blend(long dayTime, int tide) {
        long ticks = Math.floorMod(dayTime, PERIOD_TICKS);
        int current = (int) (ticks / TIDE_TICKS);
        int local = (int) (ticks % TIDE_TICKS);
        // Local 8370 gives (8370-8340)/60 = 0.5, which smoothstep leaves at 0.5; the weights of
        // the current and next tide always sum to 1.
        float transition = Math.max(0.0f, Math.min(1.0f, (local - (TIDE_TICKS - TRANSITION_TICKS)) / (float) TRANSITION_TICKS));
        transition = transition * transition * (3.0f - 2.0f * transition);
        return (current == tide ? 1.0f - transition : 0.0f) + ((current + 1) % 3 == tide ? transition : 0.0f);
    }

    public enum Tide {
        THRIVE,
        FLOW,
        ENDURE
    }
}
