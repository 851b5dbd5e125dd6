/*
 * Draws the non-rift loading background as animated portal pixels. It draws a solid fill, then six
 * rows of PixelPortalSurface cells scaled to the screen height, then a translucent dark overlay.
 * Each quad handed to the callback is reduced to its bounding rectangle and filled in screen
 * space.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.client.render.PixelPortalSurface;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class SiftPixelLoadingBackground {
    private SiftPixelLoadingBackground() {
    }

    public static void draw(final class_332 graphics, final int width, final int height) {
        graphics.method_25294(0, 0, width, height, 0xFF26C0C5);
        // Six rows fill the height, with scale at least 1; e.g. height 240 gives scale 40, and
        // width 427 then needs ceil(427 / 40) = 11 columns.
        final float scale = Math.max(1, (float) height / 6);
        final int columns = (int) Math.ceil(width / scale);
        final double seconds = System.nanoTime() / 1_000_000_000.0;
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < columns; column++) {
                final int u = column;
                final int v = row;
                // Each cell's surface is requested at (column, 80 + row) with the current time,
                // and the callback gets each quad's four corners and its color.
                PixelPortalSurface.drawSurface(true, column, 80 + row, true, seconds, (
                                ax, ay, az, bx, by, bz, cx, cy, cz, dx, dy, dz, color
                        ) -> {
                    final float minX = Math.min(Math.min(ax, bx), Math.min(cx, dx));
                    final float maxX = Math.max(Math.max(ax, bx), Math.max(cx, dx));
                    final float minY = Math.min(Math.min(ay, by), Math.min(cy, dy));
                    final float maxY = Math.max(Math.max(ay, by), Math.max(cy, dy));
                    final int left = Math.max(0, Math.round((u + minX) * scale));
                    final int right = Math.min(width, Math.round((u + maxX) * scale));
                    // Y is flipped so row 0 sits at the bottom of the screen, hence top uses maxY;
                    // bounds are clamped to the screen and empty rectangles skipped.
                    final int top = Math.max(0, Math.round(height - (v + maxY) * scale));
                    final int bottom = Math.min(height, Math.round(height - (v + minY) * scale));
                    if (right > left && bottom > top) {
                        graphics.method_25294(left, top, right, bottom, color);
                    }
                });
            }
        }
        // Overlay with alpha 0x65 dims everything drawn before it.
        graphics.method_25294(0, 0, width, height, 0x65000000);
    }
}
