/*
 * Hostile sift mob with a delayed bite: a melee hit starts a 14-tick bite sequence instead of
 * dealing damage at once. The damage lands near the end only if the target is still alive, visible
 * and within reach. It spawns only in the sift dimension on a listed set of floor blocks, ignores
 * damage from pollinator drool clouds and leaves disguised players alone. Its sounds and GeckoLib
 * animations depend on whether it is biting, moving or has a target, and peaceful difficulty
 * cancels both targeting and any bite in progress.
 */
package evvomex.thesift.entity;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SeedlingEntity extends class_1588 implements GeoEntity {
	/**
	 * Hitbox and eye height are the model's unscaled sizes times 0.8; for example, width is 0.9 ×
	 * 0.8 = 0.72 blocks.
	 */
	public static final float MODEL_SCALE = 0.8F;
	public static final float WIDTH = 0.9F * MODEL_SCALE;
	public static final float HEIGHT = 0.95F * MODEL_SCALE;
	public static final float EYE_HEIGHT = 0.72F * MODEL_SCALE;

	private static final String ATTACK_CONTROLLER = "attack_controller";
	private static final String BITE_TRIGGER = "bite";
	private static final int BITE_ANIMATION_TICKS = 14;
	/**
	 * Tick offsets counted from the start of a bite: the attack sound plays on tick 8, damage
	 * lands on tick 13 and the bite state clears on tick 14.
	 */
	private static final int BITE_SOUND_TICK = 8;
	private static final int BITE_DAMAGE_TICK = 13;
	private static final int BITE_DURATION_TICKS = 14;
	/**
	 * Maximum bite distance in blocks, compared squared (6.25) against the target's distance.
	 */
	private static final double BITE_REACH = 2.5;

	private static final RawAnimation RUNNING = RawAnimation.begin().thenLoop("running");
	private static final RawAnimation BITE = RawAnimation.begin().thenPlay("attack");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * biteAge is -1 when no bite is running, otherwise the number of ticks since the bite began.
	 * biteTarget is the entity being bitten and is cleared together with biteAge.
	 */
	private class_1297 biteTarget;
	private int biteAge = -1;

	public SeedlingEntity(class_1299<? extends class_1588> type, class_1937 level) {
		super(type, level);
		this.field_6194 = 7;
	}

	/**
	 * Base attributes: 15 health, 0.31 movement speed, 8 attack damage and a 28-block follow
	 * range.
	 */
	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, 15.0)
				.method_26868(class_5134.field_23719, 0.31)
				.method_26868(class_5134.field_23721, 8.0)
				.method_26868(class_5134.field_23717, 28.0)
				.method_26868(class_5134.field_47761, 1.0);
	}

	public static boolean canSpawnOn(class_2680 floor) {
		return floor.method_27852(ModBlocks.CORAL_SOIL) || floor.method_27852(ModBlocks.CORAL_GROWTH) ||
				floor.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH) || floor.method_27852(ModBlocks.SIFTSLATE) ||
				floor.method_27852(ModBlocks.SOULSHALE) || floor.method_27852(ModBlocks.SOULSHALE_GROWTH) ||
				floor.method_27852(ModBlocks.COBBLED_SIFTSLATE) || floor.method_27852(ModBlocks.SIFTSLATE_GROWTH) ||
				floor.method_27852(ModBlocks.HEALTHY_SCULK) || floor.method_27852(ModBlocks.HEALTHY_SCULK_CARTILAGE) ||
				floor.method_27852(ModBlocks.HEALTHY_SCULK_PORES) || floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK) ||
				floor.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}

	/**
	 * Every condition must hold: sift dimension, non-peaceful difficulty, the standard mob spawn
	 * checks, a solid top face on the block below, and a listed floor block. Positions more than
	 * one block below the heightmap surface pass only on a 20% roll, so underground spawns are
	 * rarer than surface ones.
	 */
	public static <T extends class_1308> boolean checkSeedlingSpawnRules(class_1299<T> type, class_5425 level, class_3730 reason, class_2338 pos, class_5819 random) {
		return level.method_8410().method_27983().equals(TheSiftDimension.LEVEL_KEY) &&
				level.method_8410().method_8407() != class_1267.field_5801 &&
				class_1308.method_20636(type, level, reason, pos, random) &&
				level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036) &&
				canSpawnOn(level.method_8320(pos.method_10074())) &&
				(pos.method_10264() >= level.method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260()) - 1 || random.method_43057() < 0.20F);
	}

	@Override
	public boolean method_5679(class_1282 source) {
		// Pollinator drool clouds never hurt seedlings; every other damage source goes through the
		// normal invulnerability check.
		return SifterFamily.isDroolDamage(source) || super.method_5679(source);
	}

	@Override
	protected void method_5959() {
		// Lower numbers take priority. Players wearing the sifter cap are never picked as targets,
		// but the priority-1 revenge goal still targets anyone who hits the seedling.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(2, new class_1366(this, 1.18, false));
		this.field_6201.method_6277(5, new class_1394(this, 0.95));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(7, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false,
				target -> !SifterFamily.isDisguised(target)));
		this.field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, true, false,
				target -> SculkerFamily.isSifterEnemy(target)));
	}

	@Override
	public boolean method_18395(class_1309 target) {
		// No target is valid on peaceful difficulty.
		return method_37908().method_8407() != class_1267.field_5801 && super.method_18395(target);
	}

	@Override
	public boolean method_6121(class_1297 target) {
		if (biteAge >= 0 || !(target instanceof class_1309 living) || !living.method_5805() || !method_18395(living))
			return false;
		biteTarget = target;
		biteAge = 0;
		method_5783(ModSounds.SEEDLING_OPEN_MOUTH, 0.8F, 1.0F);
		method_5942().method_6340();
		method_5988().method_6226(target, 30.0F, 30.0F);
		triggerAnim(ATTACK_CONTROLLER, BITE_TRIGGER);
		return true;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// On peaceful, the target and any running bite are dropped every tick.
		if (method_37908().method_8407() == class_1267.field_5801) {
			method_5980(null);
			method_19540(false);
			biteAge = -1;
			biteTarget = null;
			return;
		}
		// Bite progress advances only on the server and only while a bite is running.
		if (!(method_37908() instanceof class_3218 level) || biteAge < 0)
			return;
		// biteAge is incremented before the checks, so the first tick after the attack counts as
		// 1. Navigation is stopped every tick, keeping the seedling still and facing its target
		// for the whole bite.
		biteAge++;
		method_5942().method_6340();
		if (biteTarget != null && biteTarget.method_5805())
			method_5988().method_6226(biteTarget, 30.0F, 30.0F);
		if (biteAge == BITE_SOUND_TICK)
			method_5783(ModSounds.SEEDLING_ATTACK, 0.9F, 0.95F + field_5974.method_43057() * 0.10F);
		if (biteAge == BITE_DAMAGE_TICK)
			applyBiteDamage(level);
		// Clears the bite on tick 14 so method_6121 can start another one.
		if (biteAge >= BITE_DURATION_TICKS) {
			biteAge = -1;
			biteTarget = null;
		}
	}

	private void applyBiteDamage(class_3218 level) {
		// Skips the damage if the target has changed dimension, died, become untargetable, moved
		// beyond 2.5 blocks or gone out of sight. super.method_6121 is the normal melee hit that
		// the override bypassed.
		if (!(biteTarget instanceof class_1309 living) || living.method_37908() != method_37908() ||
				!living.method_5805() || !method_18395(living) || method_5858(living) > BITE_REACH * BITE_REACH ||
				!method_5985().method_6369(living))
			return;
		super.method_6121(living);
	}

	@Override
	public void method_5749(class_2487 input) {
		// After loading, a saved health base of exactly 40 is set to 15 and current health is
		// capped at 15. An attack base of exactly 10 is set to 8. Any other saved values are left
		// as they are.
		super.method_5749(input);
		var health = method_5996(class_5134.field_23716);
		if (health != null && health.method_6201() == 40.0) {
			health.method_6192(15.0);
			method_6033(Math.min(method_6032(), 15.0F));
		}
		var attack = method_5996(class_5134.field_23721);
		if (attack != null && attack.method_6201() == 10.0)
			attack.method_6192(8.0);
	}

	public int method_5945() {
		// Per-chunk group size: 3 in overgrown biomes, 2 elsewhere.
		return TheSiftDimension.isOvergrownBiome(method_37908().method_23753(method_24515())) ? 3 : 2;
	}

	@Override
	protected class_3414 method_5994() {
		// Silent while biting. Otherwise it plays the running sound while squared horizontal speed
		// exceeds 0.001, the aggressive sound with a live target, or the plain ambient sound.
		if (biteAge >= 0)
			return null;
		if (method_18798().method_37268() > 0.001)
			return ModSounds.SEEDLING_RUN;
		return method_5968() != null && method_5968().method_5805() ? ModSounds.SEEDLING_AGGRESSIVE : ModSounds.SEEDLING_AMBIENT;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return ModSounds.SEEDLING_HURT;
	}

	@Override
	protected class_3414 method_6002() {
		return ModSounds.SEEDLING_DEATH;
	}

	@Override
	protected void method_5712(class_2338 pos, class_2680 state) {
		// Quiet step sound with pitch varied between 0.9 and 1.1.
		method_5783(ModSounds.SEEDLING_STEP, 0.12F, 0.9F + field_5974.method_43057() * 0.20F);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// One controller handles both the triggered bite and running, with a 3-tick transition. A
		// triggered bite plays at normal speed untouched. Otherwise, horizontal movement loops the
		// running animation at 2.5× speed, and standing still stops and resets it so the next run
		// starts from the beginning.
		controllers.add(new AnimationController<>(this, ATTACK_CONTROLLER, 3, state -> {
					AnimationController<SeedlingEntity> controller = state.getController();
					if (controller.isPlayingTriggeredAnimation()) {
						controller.setAnimationSpeed(1.0);
						return PlayState.CONTINUE;
					}
					if (method_18798().method_37268() > 0.001) {
						controller.setAnimationSpeed(2.5);
						controller.setAnimation(RUNNING);
						return PlayState.CONTINUE;
					}
					controller.setAnimationSpeed(1.0);
					controller.forceAnimationReset();
					return PlayState.STOP;
				}).triggerableAnim(BITE_TRIGGER, BITE)
				.receiveTriggeredAnimations());
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
