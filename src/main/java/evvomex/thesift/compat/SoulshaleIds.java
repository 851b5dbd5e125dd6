/*
 * Renames any the_sift id whose path contains grimstone to use soulshale instead, e.g.
 * grimstone_tiles to soulshale_tiles; all other ids, and null, are returned unchanged.
 */
package evvomex.thesift.compat;

import net.minecraft.class_2960;

public final class SoulshaleIds {
	private SoulshaleIds() {}

	public static class_2960 upgrade(class_2960 id) {
		if (id != null && id.method_12836().equals("the_sift") && id.method_12832().contains("grimstone")) {
			return class_2960.method_60655("the_sift", id.method_12832().replace("grimstone", "soulshale"));
		}
		return id;
	}
}
