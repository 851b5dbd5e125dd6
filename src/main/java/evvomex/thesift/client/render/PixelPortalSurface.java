/*
 * Produces the geometry for one block cell of an animated portal pane, as coloured quads sent to a
 * QuadSink with coordinates 0..1 inside the cell. Shapes are built in a (u, v, depth) plane, and
 * quad swaps the axes: with axisX, u becomes X and depth becomes Z; otherwise depth becomes X and
 * u becomes Z. draw lays down the tiled surface, then the rim on the edges flagged in the
 * LEFT/RIGHT/BOTTOM/TOP bitmask, with seconds driving the fading and pulsing. Every random choice
 * comes from hash on grid coordinates, so output depends only on position, seed and time.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PixelPortalSurface {
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 4;
	public static final int TOP = 8;
	/**
	 * color packs alpha into the top byte, followed by red, green and blue, so this value is
	 * 0xFFF2FFFF.
	 */
	public static final int RIM_CORE_COLOR = color(242, 255, 255, 255);
	/**
	 * Every surface tile is composited over this colour; its nonzero alpha keeps the alpha that
	 * over divides by above zero.
	 */
	private static final int BACKING = color(38, 192, 197, 228);

	private PixelPortalSurface() {
	}

	@FunctionalInterface
	@Environment(EnvType.CLIENT)
	public interface QuadSink {
		void quad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2,
				float z2, float x3, float y3, float z3, int color);
	}

	public static void draw(boolean axisX, int worldU, int worldY, int edges, boolean positiveSide,
			double seconds, int resolution, QuadSink sink) {
		drawSurface(axisX, worldU, worldY, positiveSide, seconds, sink);
		drawRim(axisX, edges, positiveSide, seconds, sink);
	}

	public static void drawDepthMask(boolean axisX, QuadSink sink) {
		// A full cell face on the midplane (depth 0.5) with colour -1, which has every bit set.
		face(sink, axisX, 0, 0, 1, 1, 0.5F, -1);
	}

	public static void drawSurface(boolean axisX, int worldU, int worldY, boolean positiveSide,
			double seconds, QuadSink sink) {
		// Tiles are laid out on 2x2-block macro cells counted in half-block units, so the root
		// region is 4x4 units. floorDiv puts negative coordinates in the right cell: worldU -1
		// belongs to macro cell -1, which covers blocks -2 and -1. Node 1 is the root of a
		// heap-numbered tree whose children are 2n and 2n+1.
		partition(sink, axisX, positiveSide, seconds, worldU, worldY,
				Math.floorDiv(worldU, 2), Math.floorDiv(worldY, 2), 0, 0, 4, 4, 1, 0);
	}

	private static void partition(QuadSink sink, boolean axisX, boolean positive, double seconds,
			int worldU, int worldY, int macroU, int macroV, int u, int v, int width, int height,
			int node, int depth) {
		// This is the region's offset from the current block, in blocks. For worldU 5, macroU is
		// 2, so x = u*0.5 - 1 and only units 2 and 3 overlap this block.
		double x = macroU * 2.0D + u * 0.5D - worldU;
		double y = macroV * 2.0D + v * 0.5D - worldY;
		// Regions wholly outside this block's 0..1 square are skipped. Each block recomputes the
		// same macro-cell layout and draws only its own part, so tiles join across block
		// boundaries.
		if (x >= 1.0D || y >= 1.0D || x + width * 0.5D <= 0.0D || y + height * 0.5D <= 0.0D) {
			return;
		}

		// Every decision for a region hashes macroU, macroV and a seed taken from the node number,
		// so the layout is fixed per macro cell and identical for each block that sees it.
		int seed = 1729 + node * 1931;
		// At depth 2, about 65% of regions that are at least 2x2 split once more. Depth 3 is
		// always a leaf, so no region lies more than three levels below the root.
		boolean smallerTile = depth == 2 && width >= 2 && height >= 2
				&& hash(macroU, macroV, seed + 7) < 0.65D;
		if ((depth >= 2 && !smallerTile) || (width <= 1 && height <= 1)) {
			// Tone samples smooth noise at the leaf centre on a 4-block grid and adds 18% of a
			// per-leaf hash; both parts lie in 0..1, so tone does too.
			double tone = 0.82D * field((macroU * 2.0D + (u + width * 0.5D) * 0.5D) / 4.0D,
					(macroV * 2.0D + (v + height * 0.5D) * 0.5D) / 4.0D)
					+ 0.18D * hash(macroU, macroV, seed + 53);
			int rgba = surfaceColor(tone);
			// The fade period (6.5 to 9.5 seconds) and one phase offset are shared by the whole
			// macro cell, because seeds 71 and 97 ignore the node; the last term shifts each leaf
			// separately.
			double phase = seconds / (6.5D + hash(macroU, macroV, 71) * 3.0D)
					+ hash(macroU, macroV, 97) * 0.25D + hash(macroU, macroV, seed + 71);
			// The surface sits 0.06 off the midplane on the side given by positive, so it never
			// shares a plane with drawDepthMask's face at 0.5.
			float sheet = positive ? 0.56F : 0.44F;
			int tileColor = over(fadeColor(rgba, phase), BACKING);
			// Half of the leaves covering two or more units get an accent, 0.25 or 0.5 blocks per
			// side, in one hashed corner. The two other tiles fill the rest of the leaf, and any
			// tile with zero width or height is dropped by tile's size check.
			if (width * height >= 2 && hash(macroU, macroV, seed + 101) < 0.5D) {
				double accentWidth = hash(macroU, macroV, seed + 113) < 0.5D ? 0.25D : 0.5D;
				double accentHeight = hash(macroU, macroV, seed + 127) < 0.5D ? 0.25D : 0.5D;
				double ax = x + (hash(macroU, macroV, seed + 131) < 0.5D
						? 0.0D : width * 0.5D - accentWidth);
				double ay = y + (hash(macroU, macroV, seed + 137) < 0.5D
						? 0.0D : height * 0.5D - accentHeight);
				int accentColor = fadeColor(color(196, 255, 246, 100), phase + 0.12D);
				tile(sink, axisX, ax, ay, accentWidth, accentHeight, sheet,
						over(accentColor, tileColor));
				// otherX starts the strip beside the accent column, which spans the full leaf
				// height; otherY starts the rest of the accent column.
				double otherX = ax == x ? x + accentWidth : x;
				double otherY = ay == y ? y + accentHeight : y;
				tile(sink, axisX, otherX, y, width * 0.5D - accentWidth, height * 0.5D,
						sheet, tileColor);
				tile(sink, axisX, ax, otherY, accentWidth, height * 0.5D - accentHeight,
						sheet, tileColor);
				return;
			}
			tile(sink, axisX, x, y, width * 0.5D, height * 0.5D, sheet, tileColor);
			return;
		}

		// Wider regions split their width, taller ones their height, and squares choose by hash. A
		// one-unit side cannot be split, which the two overrides enforce; a region that is 1 by 1
		// has already become a leaf.
		boolean vertical = width > height || (width == height
				&& hash(macroU, macroV, seed) < 0.5D);
		if (width == 1) vertical = false;
		if (height == 1) vertical = true;
		int size = vertical ? width : height;
		int cut = size / 2;
		// About 22% of root splits are off-centre, leaving slices of 1 and 3 units instead of 2
		// and 2.
		if (depth == 0 && hash(macroU, macroV, seed + 11) < 0.22D) {
			cut = hash(macroU, macroV, seed + 13) < 0.5D ? 1 : size - 1;
		}
		partition(sink, axisX, positive, seconds, worldU, worldY, macroU, macroV, u, v,
				vertical ? cut : width, vertical ? height : cut, node * 2, depth + 1);
		partition(sink, axisX, positive, seconds, worldU, worldY, macroU, macroV,
				vertical ? u + cut : u, vertical ? v : v + cut,
				vertical ? width - cut : width, vertical ? height : height - cut,
				node * 2 + 1, depth + 1);
	}

	private static void tile(QuadSink sink, boolean axisX, double x, double y,
			double width, double height, float sheet, int rgba) {
		// Clamping keeps each quad inside the cell; a quad that clamps to nothing is not emitted.
		float x0 = (float) Math.max(0.0D, x);
		float y0 = (float) Math.max(0.0D, y);
		float x1 = (float) Math.min(1.0D, x + width);
		float y1 = (float) Math.min(1.0D, y + height);
		if (x1 > x0 && y1 > y0) {
			face(sink, axisX, x0, y0, x1, y1, sheet, rgba);
		}
	}

	private static int over(int foreground, int background) {
		// Source-over blend of non-premultiplied ARGB. The result alpha is the front alpha plus
		// the back alpha scaled by what the front lets through, and each channel is an
		// alpha-weighted average; a front alpha of 255 hides the background entirely.
		int frontAlpha = foreground >>> 24;
		int backAlpha = (background >>> 24) * (255 - frontAlpha) / 255;
		int alpha = frontAlpha + backAlpha;
		return color(
				blendChannel(foreground, background, frontAlpha, backAlpha, alpha, 16),
				blendChannel(foreground, background, frontAlpha, backAlpha, alpha, 8),
				blendChannel(foreground, background, frontAlpha, backAlpha, alpha, 0),
				alpha);
	}

	private static int blendChannel(int foreground, int background, int frontAlpha,
			int backAlpha, int alpha, int shift) {
		return ((foreground >>> shift & 0xFF) * frontAlpha
				+ (background >>> shift & 0xFF) * backAlpha) / alpha;
	}

	private static int fadeColor(int rgba, double phase) {
		// Only the fractional phase matters. The fade follows a raised cosine from 0 at phase 0 to
		// 1 at 0.5 and scales just the alpha byte, so alpha 182 at phase 0.25 becomes 91.
		phase -= Math.floor(phase);
		double fade = 0.5D - 0.5D * Math.cos(phase * Math.PI * 2.0D);
		return (rgba & 0x00FFFFFF) | ((int) ((rgba >>> 24) * fade) << 24);
	}

	private static double field(double x, double y) {
		// Value noise: hashes the four surrounding lattice points with seed 3181 and blends them
		// bilinearly with smoothstep weights, giving a continuous 0..1 field.
		int ix = (int) Math.floor(x);
		int iy = (int) Math.floor(y);
		double sx = smooth(x - ix);
		double sy = smooth(y - iy);
		double lower = hash(ix, iy, 3181) * (1.0D - sx) + hash(ix + 1, iy, 3181) * sx;
		double upper = hash(ix, iy + 1, 3181) * (1.0D - sx)
				+ hash(ix + 1, iy + 1, 3181) * sx;
		return lower * (1.0D - sy) + upper * sy;
	}

	public static void drawRim(boolean axisX, int edges, boolean positiveSide, double seconds,
			QuadSink sink) {
		drawRimGlow(axisX, edges, positiveSide, seconds, sink);
		drawRimCore(axisX, edges, positiveSide, sink);
	}

	public static void drawRimCore(boolean axisX, int edges, boolean positiveSide,
			QuadSink sink) {
		// Core strips sit 0.0009 beyond the glow's base depth, past every glow layer (whose
		// offsets reach 0.0006), so overlapping strips never share a plane.
		float depth = positiveSide ? 0.7509F : 0.2491F;
		for (int edge = LEFT; edge <= TOP; edge <<= 1) {
			if ((edges & edge) != 0) rim(sink, axisX, edge, 0.125F, depth, RIM_CORE_COLOR);
		}
	}

	public static void drawRimGlow(boolean axisX, int edges, boolean positiveSide,
			double seconds, QuadSink sink) {
		float depth = positiveSide ? 0.75F : 0.25F;
		// pulse swings between 0.88 and 1.0 and scales the halo and glow alpha.
		float pulse = (float) (0.94D + 0.06D * Math.sin(seconds * 1.35D));
		int halo = color(24, 248, 239, (int) (71.0F * pulse));
		int glow = color(113, 255, 249, (int) (158.0F * pulse));
		for (int edge = LEFT; edge <= TOP; edge <<= 1) {
			if ((edges & edge) != 0) {
				// A wide, faint halo (0.3125) comes first, then a narrower glow (0.1875), each
				// nudged slightly further outward so the layers never coincide.
				rim(sink, axisX, edge, 0.3125F,
						depth + (positiveSide ? 0.0003F : -0.0003F), halo);
				rim(sink, axisX, edge, 0.1875F,
						depth + (positiveSide ? 0.0006F : -0.0006F), glow);
				// Aura quads sit just outside the cell, beyond 0 or 1, and straddle the edge,
				// reaching width into the neighbouring cell as well.
				float auraDepth = positiveSide ? 1.004F : -0.004F;
				aura(sink, axisX, edge, 0.18F, auraDepth, color(39, 255, 241, 27));
				aura(sink, axisX, edge, 0.1F,
						auraDepth + (positiveSide ? 0.0002F : -0.0002F),
						color(112, 255, 250, 43));
				// Adds a quad standing across the edge itself, spanning depth 0.25 to 0.75.
				side(sink, axisX, edge, color(103, 244, 241, 108));
			}
		}
	}

	private static void aura(QuadSink sink, boolean axisX, int edge, float width,
			float depth, int color) {
		switch (edge) {
			case LEFT -> face(sink, axisX, -width, 0, width, 1, depth, color);
			case RIGHT -> face(sink, axisX, 1.0F - width, 0, 1.0F + width, 1, depth, color);
			case BOTTOM -> face(sink, axisX, 0, -width, 1, width, depth, color);
			case TOP -> face(sink, axisX, 0, 1.0F - width, 1, 1.0F + width, depth, color);
			default -> {
			}
		}
	}

	private static void rim(QuadSink sink, boolean axisX, int edge, float width,
			float depth, int color) {
		switch (edge) {
			case LEFT -> face(sink, axisX, 0, 0, width, 1, depth, color);
			case RIGHT -> face(sink, axisX, 1.0F - width, 0, 1, 1, depth, color);
			case BOTTOM -> face(sink, axisX, 0, 0, 1, width, depth, color);
			case TOP -> face(sink, axisX, 0, 1.0F - width, 1, 1, depth, color);
			default -> {
			}
		}
	}

	private static void side(QuadSink sink, boolean axisX, int edge, int color) {
		if (edge == LEFT || edge == RIGHT) {
			float u = edge == LEFT ? 0.0F : 1.0F;
			quad(sink, axisX, edge == RIGHT ? axisX : !axisX, u, 0.0F, 0.25F, u, 0.0F,
					0.75F, u, 1.0F, 0.75F, u, 1.0F, 0.25F, color);
			return;
		}
		float v = edge == BOTTOM ? 0.0F : 1.0F;
		quad(sink, axisX, edge == TOP ? axisX : !axisX, 0.0F, v, 0.25F, 1.0F, v, 0.25F,
				1.0F, v, 0.75F, 0.0F, v, 0.75F, color);
	}

	private static void face(QuadSink sink, boolean axisX, float u0, float v0,
			float u1, float v1, float depth, int color) {
		// Winding flips with the axis and with the half of the cell the face lies in, so faces
		// mirrored across the midplane wind oppositely.
		quad(sink, axisX, axisX != (depth >= 0.5F), u0, v0, depth, u1, v0, depth,
				u1, v1, depth, u0, v1, depth, color);
	}

	private static void quad(QuadSink sink, boolean axisX, boolean reverse,
			float u0, float v0, float d0,
			float u1, float v1, float d1,
			float u2, float v2, float d2,
			float u3, float v3, float d3,
			int color) {
		// Reversed quads emit their corners in the order 3, 2, 1, 0.
		if (reverse) {
			sink.quad(axisX ? u3 : d3, v3, axisX ? d3 : u3, axisX ? u2 : d2, v2,
					axisX ? d2 : u2, axisX ? u1 : d1, v1, axisX ? d1 : u1,
					axisX ? u0 : d0, v0, axisX ? d0 : u0, color);
			return;
		}
		sink.quad(axisX ? u0 : d0, v0, axisX ? d0 : u0, axisX ? u1 : d1, v1,
				axisX ? d1 : u1, axisX ? u2 : d2, v2, axisX ? d2 : u2,
				axisX ? u3 : d3, v3, axisX ? d3 : u3, color);
	}

	public static int surfaceColor(double tone) {
		// Five tone bands, each lighter and more opaque than the one before.
		if (tone < 0.28D) return color(25, 156, 172, 150);
		if (tone < 0.40D) return color(40, 205, 204, 170);
		if (tone < 0.53D) return color(88, 234, 223, 182);
		if (tone < 0.65D) return color(153, 249, 239, 198);
		return color(216, 255, 251, 212);
	}

	private static double smooth(double value) {
		// Smoothstep 3v^2 - 2v^3 is flat at 0 and 1, so neighbouring noise cells meet without
		// creases.
		return value * value * (3.0D - 2.0D * value);
	}

	private static int color(int r, int g, int b, int a) {
		return a << 24 | r << 16 | g << 8 | b;
	}

	private static double hash(int x, int y, int seed) {
		// Int multiplication wraps on overflow as part of the mixing. The low 24 bits are divided
		// by 2^24 - 1, so results span 0 to 1 inclusive.
		int value = x * 521288629 ^ y * 1597334677 ^ seed;
		value ^= value >>> 16;
		value *= 2146121005;
		value ^= value >>> 15;
		return (value & 0xFFFFFF) / 16777215.0D;
	}
}
