/*
 * Holds the registry key of the soul_absorption enchantment and two helpers that resolve it
 * through a registry: one reads its level on an entity's equipped item, the other builds an
 * enchanted book.
 */
package evvomex.thesift.enchantment;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public final class SoulAbsorption {
	/**
	 * Both helpers look the enchantment up by this key each time rather than keeping an entry, so
	 * it is always resolved against the registry they are handed.
	 */
	public static final class_5321<class_1887> KEY = class_5321.method_29179(
			class_7924.field_41265,
			class_2960.method_60655("the_sift", "soul_absorption")
	);

	private SoulAbsorption() {}

	// Level of the enchantment on the chest slot item.
	public static int level(class_1309 entity) {
		return class_1890.method_8225(
				entity.method_56673().method_30530(class_7924.field_41265).method_40290(KEY),
				entity.method_6118(class_1304.field_6174)
		);
	}

	public static class_1799 book(class_7225.class_7874 registries, int level) {
		class_6880<class_1887> enchantment = registries.method_46762(class_7924.field_41265).method_46747(KEY);
		return class_1772.method_7808(new class_1889(enchantment, level));
	}
}
