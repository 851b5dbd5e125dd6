/*
 * Converts between int pixel arrays and byte arrays through ByteBuffer, whose default order is
 * big-endian, so decode(encode(p)) gives back p for any array.
 */
package evvomex.thesift.map;

import java.nio.ByteBuffer;

/**
 * The byte form of a map colour layer sent to clients: each pixel as four big-endian ARGB bytes,
 * in the layer's row-major order. An empty layer is an empty array.
 */
public final class SiftMapEncoding {
    private SiftMapEncoding() {}

    public static byte[] encode(int[] pixels) {
        // Four bytes per pixel: 3 pixels need 12 bytes. The int view writes into this buffer's
        // backing array, which is then returned.
        ByteBuffer bytes = ByteBuffer.allocate(pixels.length * 4);
        bytes.asIntBuffer().put(pixels);
        return bytes.array();
    }

    /** A length that is not a whole number of pixels drops the trailing bytes. */
    public static int[] decode(byte[] bytes) {
        // Example: 10 bytes give 2 pixels, and bytes 8 and 9 are never read.
        int[] pixels = new int[bytes.length / 4];
        ByteBuffer.wrap(bytes).asIntBuffer().get(pixels);
        return pixels;
    }
}
