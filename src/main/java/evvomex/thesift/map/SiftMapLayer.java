/*
 * Stores an optional 128 by 128 grid of int colors and drops the array whenever every pixel is
 * zero. Each change bumps a revision counter. send re-encodes the grid at most once per revision.
 * It sends to a player only when that player's last sent revision is not the current one, and
 * skips players who were never sent anything while the grid is empty. All public methods
 * synchronize on the layer.
 */
package evvomex.thesift.map;

import java.util.Map;
import java.util.WeakHashMap;

import evvomex.thesift.network.MapColorsPayload;

import net.minecraft.class_3222;

public final class SiftMapLayer {
    public static final int SIZE = 128 * 128;
    private int[] pixels;
    /**
     * Count of non-zero entries. When it falls to zero, the array is released.
     */
    private int populated;
    private long revision;
    /**
     * Starts at -1, which no revision can equal because revision starts at 0 and only grows, so
     * the first send always encodes.
     */
    private long encodedRevision = -1;
    private byte[] encoded = new byte[0];
    /**
     * Weak keys let player objects be collected without this map being cleared by hand.
     */
    private final Map<class_3222, Long> sent = new WeakHashMap<>();

    public synchronized boolean set(int x, int y, int color) {
        // Writing zero into an absent grid changes nothing, so no array is allocated for it.
        if (pixels == null && color == 0) {
            return false;
        }
        if (pixels == null) {
            pixels = new int[SIZE];
        }
        // Row-major index, so x = 5, y = 2 gives 261. Callers must keep x and y within 0 to 127.
        int index = x + y * 128;
        int old = pixels[index];
        if (old == color) {
            return false;
        }
        // old differs from color here, so at most one of these branches runs: zero to non-zero
        // adds one, and non-zero to zero removes one.
        if (old == 0) {
            populated++;
        }
        if (color == 0) {
            populated--;
        }
        pixels[index] = color;
        if (populated == 0) {
            pixels = null;
        }
        revision++;
        return true;
    }

    public synchronized int get(int index) {
        return pixels == null ? 0 : pixels[index];
    }

    public synchronized int[] snapshot() {
        return pixels == null ? new int[0] : pixels.clone();
    }

    public synchronized void load(int[] values) {
        // Arrays of any length other than 0 or SIZE are ignored. An empty array clears the layer.
        if (values.length != 0 && values.length != SIZE) {
            return;
        }
        pixels = values.length == 0 ? null : values.clone();
        populated = 0;
        if (pixels != null) {
            for (int pixel : pixels) {
                if (pixel != 0) {
                    populated++;
                }
            }
        }
        if (populated == 0) {
            pixels = null;
        }
        revision++;
    }

    public synchronized void send(class_3222 player, int mapId) {
        Long previous = sent.get(player);
        // A player who was sent a grid that later became empty still gets the new, empty payload,
        // because their stored revision is stale.
        if (previous != null && previous == revision || previous == null && pixels == null) {
            return;
        }
        if (encodedRevision != revision) {
            encoded = SiftMapEncoding.encode(snapshot());
            encodedRevision = revision;
        }
        MapColorsPayload.send(player, mapId, encoded);
        sent.put(player, revision);
    }
}
