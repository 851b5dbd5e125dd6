/*
 * Shared predicates for the sifter mobs: which entities count as members, when a player passes as
 * one by wearing the sifter cap on the head, and whether damage comes from a pollinator drool
 * cloud.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1282;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

public final class SifterFamily {
	private SifterFamily() {
	}

	public static boolean isMember(class_1297 entity) {
		return entity instanceof SeedlingEntity || entity instanceof NesterEntity || entity instanceof PollinatorEntity;
	}

	public static boolean isDisguised(class_1309 entity) {
		return entity instanceof class_1657 && entity.method_6118(class_1304.field_6169).method_31574(ModItems.SIFTER_CAP);
	}

	/**
	 * Looks at the damage's direct source, so only a cloud whose particle type is the pollinator
	 * drool matches.
	 */
	public static boolean isDroolDamage(class_1282 source) {
		return source.method_5526() instanceof class_1295 cloud && cloud.method_5600()
				.method_10295() == ModParticles.POLLINATOR_DROOL;
	}
}
