/*
 * Stateless helpers computing ichor soul easing, sway and fade from a particle's age.
 */
package evvomex.thesift.fluid;

/** Shared easing for ichor soul particles. */
public final class IchorSoulMotion {
    private IchorSoulMotion() {}

    /** Smoothstep of t clamped to 0..1: 0 at or below 0, 1 at or above 1. */
    public static float smooth(double t) {
        double x = Math.max(0.0D, Math.min(1.0D, t));
        // Example: t 0.5 gives 0.25 × 2 = 0.5; t 0.25 gives 0.15625.
        return (float) (x * x * (3.0D - 2.0D * x));
    }

    /** Sideways drift per tick at the given age: a slow sway whose start is set by phase. */
    public static double wander(int age, double phase) {
        // Swings between -0.012 and 0.012, repeating about every 42 ticks.
        return Math.sin(phase + age * 0.15D) * 0.012D;
    }

    /** Alpha of a soul in the air: fades in over 6 ticks and out over the last 14. */
    public static float airAlpha(int age, int lifetime) {
        // Never exceeds 0.85; at age 3 of a 40-tick life it is 0.85 × 0.5 × 1 = 0.425.
        return 0.85F * smooth(age / 6.0D) * smooth((lifetime - age) / 14.0D);
    }
}
