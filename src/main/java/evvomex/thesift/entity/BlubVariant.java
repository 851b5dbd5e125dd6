/*
 * Lists the blub variants, each with a numeric id and a name used for lookup and resource paths,
 * and picks a variant from the biome a blub is in.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1959;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

public enum BlubVariant {
	DEFAULT(0, "default"),
	CARAPACE(1, "carapace"),
	MEADOWS(2, "meadows");

	private final int id;
	private final String serializedName;

	BlubVariant(int id, String serializedName) {
		this.id = id;
		this.serializedName = serializedName;
	}

	public int id() {
		return id;
	}

	public String serializedName() {
		return serializedName;
	}

	public String resourceSuffix() {
		// DEFAULT has no suffix, while the other variants get an underscore plus their name, e.g.
		// CARAPACE gives _carapace.
		return this == DEFAULT ? "" : "_" + serializedName;
	}

	public static BlubVariant fromId(int id) {
		return switch (id) {
			case 1 -> CARAPACE;
			case 2 -> MEADOWS;
			// Any id other than 1 or 2, including negative ones, falls back to DEFAULT.
			default -> DEFAULT;
		};
	}

	public static BlubVariant fromName(String name) {
		for (BlubVariant variant : values()) {
			if (variant.serializedName.equals(name)) {
				return variant;
			}
		}
		// Unknown or null names fall back to DEFAULT.
		return DEFAULT;
	}

	public static BlubVariant forBiome(class_6880<class_1959> biome, class_5819 random) {
		// The biome tests run in order, so the first one that matches decides the variant.
		if (biome.method_40225(TheSiftDimension.ORGANIC_DESERT)) {
			return CARAPACE;
		}
		if (biome.method_40225(TheSiftDimension.SOULSHALE_CAVES)) {
			return MEADOWS;
		}
		if (TheSiftDimension.isOvergrownBiome(biome)
				|| biome.method_40225(TheSiftDimension.SIFT_WASTES)
				|| biome.method_40225(TheSiftDimension.ICHOR_SNOWY_PEAKS)) {
			// There is one chance in four of DEFAULT; otherwise the variant is MEADOWS.
			return random.method_43048(4) == 0 ? DEFAULT : MEADOWS;
		}
		return DEFAULT;
	}
}
