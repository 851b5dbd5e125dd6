/*
 * Moves the Sift's clock from one time value to another over a fixed number of ticks; advance
 * steps one tick and returns the eased time.
 */
package evvomex.thesift.world;

/// A gradual shift of the Sift's clock from one time to another over SiftTides.TRANSITION_TICKS ticks.
final class SiftTideTransition {
    private final long from;
    private final long to;
    private int tick;

    SiftTideTransition(long from, long to) {
        this.from = from;
        this.to = to;
    }

    long time() {
        float progress = Math.min(1.0f, tick / (float) SiftTides.TRANSITION_TICKS);
        // Smoothstep easing: at 25% progress 0.0625 × 2.5 = 0.15625, so change starts and ends
        // slowly. The cap at 1 keeps extra advance calls at to.
        progress = progress * progress * (3.0f - 2.0f * progress);
        return from + Math.round((to - from) * (double) progress);
    }

    long advance() {
        tick++;
        return time();
    }

    boolean done() {
        return from == to || tick >= SiftTides.TRANSITION_TICKS;
    }
}
