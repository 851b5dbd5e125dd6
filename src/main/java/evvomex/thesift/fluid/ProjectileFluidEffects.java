package evvomex.thesift.fluid;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;

/**
 * Shared fluid effects for projectiles: the particle trail they leave inside a
 * fluid and the check for touching ichor.
 */
public final class ProjectileFluidEffects {
	/**
	 * Resolves the particle a projectile should trail through the given fluid,
	 * or null when the fluid leaves no trail. Ichor leaves the ichor-bubble
	 * trail.
	 */
	public static class_2394 trailParticle(class_3610 fluid) {
		// Ichor is tested before the tag checks, so an ichor fluid gets the ichor trail even if it
		// also carries one of those tags.
		if (fluid.method_15772() instanceof IchorFluid) {
			return ModParticles.ICHOR_BUBBLE;
		}
		if (fluid.method_15767(class_3486.field_15517)) {
			return class_2398.field_11247;
		}
		if (fluid.method_15767(class_3486.field_15518)) {
			return class_2398.field_11239;
		}
		return null;
	}

	/**
	 * Whether the entity's bounding box overlaps an ichor fluid block within the
	 * fluid's height.
	 */
	public static boolean isTouchingIchor(class_1297 entity) {
		class_238 box = entity.method_5829().method_1011(0.001);
		class_2338.class_2339 cursor = new class_2338.class_2339();
		// Flooring both ends of the box makes the loops inclusive, so every block the box spans is
		// visited, including one the box only partly enters.
		for (int x = class_3532.method_15357(box.field_1323); x <= class_3532.method_15357(box.field_1320); ++x) {
			for (int y = class_3532.method_15357(box.field_1322); y <= class_3532.method_15357(box.field_1325); ++y) {
				for (int z = class_3532.method_15357(box.field_1321); z <= class_3532.method_15357(box.field_1324); ++z) {
					cursor.method_10103(x, y, z);
					// Positions that fail this check are skipped without reading their fluid.
					if (entity.method_37908().method_22340(cursor)) {
						class_3610 fluid = entity.method_37908().method_8316(cursor);
						// A block counts only when the box bottom lies below that block's fluid
						// surface at y plus fluid height; with y = 64 and height 0.5, the box must
						// start below 64.5.
						if (fluid.method_15772() instanceof IchorFluid
								&& box.field_1322 < (double) ((float) y + fluid.method_15763(entity.method_37908(), cursor))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Client side only: spawns trail particles at four points along the
	 * projectile's last movement step that lie inside a fluid.
	 */
	public static void spawnTrail(class_1297 projectile, class_243 movement) {
		// The 1.0E-7 limit is on squared length, so steps shorter than about 0.0003 blocks leave
		// no trail.
		if (!projectile.method_37908().method_8608() || movement.method_1027() < 1.0E-7) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			// Samples step back from the current position by 0, 1/4, 1/2 and 3/4 of the movement,
			// so i == 0 is the newest point and the previous position itself is never sampled.
			class_243 sample = projectile.method_19538().method_1020(movement.method_1021(i * 0.25));
			class_2338 pos = class_2338.method_49638(sample);
			class_3610 fluid = projectile.method_37908().method_8316(pos);
			// Samples at or above the fluid surface leave no particle, so a trail ends at the
			// surface.
			if (fluid.method_15769() || sample.field_1351 >= (double) (pos.method_10264()
					+ fluid.method_15763(projectile.method_37908(), pos))) {
				continue;
			}
			class_2394 particle = trailParticle(fluid);
			if (particle == null) {
				continue;
			}
			if (particle == class_2398.field_11239) {
				//sparse: every fourth tick, along the newest sample only
				if (i == 0 && (projectile.field_6012 & 3) == 0) {
					projectile.method_37908().method_8406(particle, sample.field_1352, sample.field_1351, sample.field_1350,
							0.0, 0.0, 0.0);
				}
			} else {
				// These particles take the projectile's movement as their velocity.
				projectile.method_37908().method_8406(particle, sample.field_1352, sample.field_1351, sample.field_1350,
						movement.field_1352, movement.field_1351, movement.field_1350);
			}
		}
	}

	private ProjectileFluidEffects() {}
}
