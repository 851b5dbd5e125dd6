/*
 * Caches per-map pixel layers on the client. accept decodes each payload and stores or drops it by
 * its size, get reads one pixel with bounds and empty-pixel fallbacks, and clear empties the
 * cache.
 */
package evvomex.thesift.client.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import evvomex.thesift.map.SiftMapEncoding;
import evvomex.thesift.map.SiftMapLayer;
import evvomex.thesift.network.MapColorsPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The exact ARGB colours the server sent for each map id, 128 by 128 in row-major order. A pixel
 * of 0 has no exact colour.
 */
@Environment(EnvType.CLIENT)
public final class SiftMapClientColors {
    /**
     * Concurrent, so puts from accept and lookups from get can run on different threads without
     * extra locking.
     */
    private static final Map<Integer, int[]> COLORS = new ConcurrentHashMap<>();

    private SiftMapClientColors() {
    }

    /** An empty layer, or one of the wrong size, drops what was held for that map. */
    public static void accept(MapColorsPayload payload) {
        int[] pixels = SiftMapEncoding.decode(payload.colors());
        if (pixels.length == SiftMapLayer.SIZE) {
            COLORS.put(payload.mapId(), pixels);
        } else {
            COLORS.remove(payload.mapId());
        }
    }

    public static void clear() {
        COLORS.clear();
    }

    public static int get(int mapId, int x, int y, int fallback) {
        int[] pixels = COLORS.get(mapId);
        if (pixels == null || x < 0 || y < 0 || x >= 128 || y >= 128) {
            return fallback;
        }
        // Row-major: pixel (5, 2) sits at index 5 + 2 * 128 = 261.
        int color = pixels[x + y * 128];
        return color == 0 ? fallback : color;
    }
}
