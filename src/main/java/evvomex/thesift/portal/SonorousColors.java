/*
 * Turns a sound number into three packed RGB colours taken from a fixed table, moving every
 * channel a fraction of the way towards white or towards black.
 */
package evvomex.thesift.portal;

/** Colours of the eight horn sounds of sonorous deepslate, three shades each. */
public final class SonorousColors {
    /** Base colour per sound 1..8, packed 0xRRGGBB. */
    private static final int[] BASE = {
            0x2FC6C8, 0x3A7BE0, 0x7A4FE0, 0xC44FD6, 0xE04F7A, 0xE0963A, 0xD6D04F, 0x5FD65A
    };

    private SonorousColors() {}

    /** The base colour, a lighter shade (halfway to white) and a darker one (at 60%). */
    public static int[] shades(int sound) {
        // sound is 1-based: 1 reads BASE[0], and 0 or anything above 8 throws
        // ArrayIndexOutOfBoundsException.
        int base = BASE[sound - 1];
        return new int[] {base, scale(base, 0.5f, 255), scale(base, 0.4f, 0)};
    }

    /** Moves every channel the given fraction of the way towards target. */
    private static int scale(int color, float amount, int target) {
        int result = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int channel = (color >> shift) & 255;
            // Example for 0x2FC6C8 at 0.5 towards 255: red 47 becomes 151, green 198 becomes 227
            // (226.5 rounds up), blue 200 becomes 228. Results stay within 0..255, so no channel
            // spills into the next; bits above the red byte are dropped.
            result |= Math.round(channel + (target - channel) * amount) << shift;
        }
        return result;
    }
}
