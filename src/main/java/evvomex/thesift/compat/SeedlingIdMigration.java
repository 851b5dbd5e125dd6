/*
 * Rewrites the_sift ids from older saves to their current names, choosing each rename by the
 * registry the id belongs to. Null keys, ids in other namespaces and unmatched paths come back
 * exactly as given.
 */
package evvomex.thesift.compat;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class SeedlingIdMigration {
	private SeedlingIdMigration() {}

	private static class_2960 id(String path) {
		return class_2960.method_60655("the_sift", path);
	}

	// Maps ids from older saves onto their current names; other namespaces pass through unchanged.
	public static class_2960 resolve(class_5321<? extends class_2378<?>> registry, class_2960 key) {
		// The namespace is checked first, so only the_sift ids ever reach the path rules below.
		if (key == null || !"the_sift".equals(key.method_12836())) return key;
		String path = key.method_12832();
		if (registry.equals(class_7924.field_41254) || registry.equals(class_7924.field_41197)) {
			// Every occurrence is replaced, e.g. grimstone_bricks becomes soulshale_bricks and
			// grimstone_grimstone becomes soulshale_soulshale.
			if (path.contains("grimstone")) return id(path.replace("grimstone", "soulshale"));
			if (path.equals("overgrown_lotus")) return id("blue_saucer_bloom");
		}
		if (registry.equals(class_7924.field_41197)) {
			if (path.equals("sift_portal")) return class_2960.method_60656("air");
			if (path.equals("sifter_spawn_egg")) return id("seedling_spawn_egg");
		}
		if (registry.equals(class_7924.field_41266) && path.equals("sifter")) return id("seedling");
		// Keeps the suffix after the prefix, e.g. entity.sifter.hurt becomes entity.seedling.hurt.
		if (registry.equals(class_7924.field_41225) && path.startsWith("entity.sifter.")) {
			return id("entity.seedling." + path.substring("entity.sifter.".length()));
		}
		return key;
	}
}
