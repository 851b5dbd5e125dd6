/*
 * Rejects sculk within 12 blocks below the column's rock top in an ichor snowy peaks surface
 * biome, unless the position counts as underground.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2338;
import net.minecraft.class_5281;

public final class SiftSnowyPeakSurface {
	private SiftSnowyPeakSurface() { }

	public static boolean rejectsSculk(class_5281 level, class_2338 pos) {
		int top = SiftCaveHabitat.rockTop(level, pos.method_10263(), pos.method_10260());
		// With the top at 100, y 87 is never rejected, while y 88 goes on to the biome and
		// underground checks.
		if (pos.method_10264() < top - 12) return false;
		return SiftCaveHabitat.surfaceBiome(level, pos.method_10263(), pos.method_10260())
			.method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS)
			&& !SiftCaveHabitat.underground(level, pos);
	}
}
