/*
 * Places one sniffer plant: chooseBlobType picks a torchflower with the given probability,
 * otherwise a pitcher crop. place checks the spot, plus the block above for the two-block pitcher
 * crop, before writing with flag 2. It returns whether anything was placed.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_8237;

final class SiftSnifferPlantPlacement {
	enum PlantType {
		TORCHFLOWER, PITCHER_CROP
	}

	private SiftSnifferPlantPlacement() { }

	static PlantType chooseBlobType(class_5819 random, float torchflowerChance) {
		return random.method_43057() < torchflowerChance ? PlantType.TORCHFLOWER : PlantType.PITCHER_CROP;
	}

	static boolean place(class_5281 level, class_2338 plantPos, PlantType type, class_5819 random) {
		if (!level.method_22347(plantPos) || !level.method_37368(plantPos)) return false;
		if (type == PlantType.TORCHFLOWER) {
			class_2680 torchflower = class_2246.field_42734.method_9564();
			if (!torchflower.method_26184(level, plantPos)) return false;
			level.method_8652(plantPos, torchflower, 2);
			return true;
		}

		if (!level.method_22347(plantPos.method_10084()) || !level.method_37368(plantPos.method_10084())) return false;
		class_2680 bulb = class_2246.field_43228.method_9564()
			.method_11657(class_8237.field_43239, 3 + random.method_43048(2));
		if (!bulb.method_26184(level, plantPos)) return false;
		class_2320.method_10021(level, bulb, plantPos, 2);
		return true;
	}
}
