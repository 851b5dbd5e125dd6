/*
 * Defines a hostile mob that keeps its distance and spits arcing globs at its target.
 * RangedAttackGoal approaches the target, stops, turns toward it and calls beginSpit; the tick
 * method then runs the spit from the world clock, firing a PollinatorProjectileEntity six ticks in
 * and clearing the spit at twelve. The tracked SPITTING flag is the state shared between server
 * logic and the client animation controllers, which switch the mouth to the held spit pose while
 * it is set. AvoidEnemyGoal outranks the attack, cancels any spit in progress and backs away from
 * enemies that come close.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1330;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class PollinatorEntity extends net.minecraft.class_1588 implements GeoEntity {
	public static final float MODEL_SCALE = 1.0F;
	public static final float WIDTH = 0.675F;
	public static final float HEIGHT = 1.4375F;
	public static final float EYE_HEIGHT = 1.25F;

	/**
	 * Set only by beginSpit and cancelSpit on the server; isSpitting reads it on both sides, so
	 * client animations and the ambient-sound choice follow the server's spit state.
	 */
	private static final class_2940<Boolean> SPITTING = class_2945.method_12791(PollinatorEntity.class, class_2943.field_13323);

	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
	private static final RawAnimation SPIT = RawAnimation.begin().thenPlayAndHold("spit");
	private static final RawAnimation COMB_IDLE = RawAnimation.begin().thenLoop("comb_idle");
	private static final RawAnimation COMB_WALK = RawAnimation.begin().thenLoop("comb_walk");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * -1 means no spit is running and the tick method returns early; otherwise it holds ticks
	 * elapsed since spitStartedAt.
	 */
	private int spitAge = -1;
	private long spitStartedAt;
	/**
	 * Captured when the spit begins, so the shot goes at the entity chosen then even if the mob's
	 * target changes during the windup.
	 */
	private class_1309 spitTarget;
	/**
	 * Set when a glob is fired; the exhale sound then plays at the start of the next living server
	 * tick, one tick after the fire sound.
	 */
	private boolean exhalePending;

	public PollinatorEntity(class_1299<? extends class_1588> type, class_1937 level) {
		super(type, level);
		this.field_6194 = 7;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, 30.0D)
				.method_26868(class_5134.field_23719, 0.25D)
				.method_26868(class_5134.field_23717, 28.0D)
				.method_26868(class_5134.field_47761, 1.0D);
	}

	public static boolean checkPollinatorSpawnRules(
			class_1299<PollinatorEntity> type,
			class_5425 level,
			class_3730 reason,
			class_2338 pos,
			class_5819 random
	) {
		// Reuses the seedling's spawn conditions unchanged, so both mobs spawn under the same
		// rules.
		return SeedlingEntity.checkSeedlingSpawnRules(type, level, reason, pos, random);
	}

	@Override
	public boolean method_5679(class_1282 source) {
		// Damage that SifterFamily.isDroolDamage accepts is always refused, in addition to the
		// default immunities.
		return SifterFamily.isDroolDamage(source) || super.method_5679(source);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		// The SPITTING entry must be registered here, next to the parent's entries, before it can
		// be read or set.
		builder.method_56912(SPITTING, false);
	}

	@Override
	protected void method_5959() {
		// Lower numbers take priority, so fleeing (1) pre-empts the ranged attack (2), and
		// wandering and looking around run only when neither is active.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new AvoidEnemyGoal());
		this.field_6201.method_6277(2, new RangedAttackGoal());
		this.field_6201.method_6277(5, new class_1394(this, 0.9D));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 12.0F));
		this.field_6201.method_6277(7, new class_1361(this, class_1308.class, 8.0F, 0.02F));
		this.field_6201.method_6277(8, new class_1376(this));
		// Target order: whoever hurt the mob first, then players that SifterFamily.isDisguised
		// rejects, then any living entity SculkerFamily.isSifterEnemy accepts.
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, target ->
				!SifterFamily.isDisguised(target)
		));
		this.field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, true, false, SculkerFamily::isSifterEnemy));
	}

	@Override
	public boolean method_18395(class_1309 target) {
		// On Peaceful no target is ever valid, which also stops both goals and any spit in
		// progress, since they all check this method.
		return this.method_37908().method_8407() != class_1267.field_5801 && super.method_18395(target);
	}

	@Override
	protected boolean method_23734() {
		// Returning false keeps the mob in the world on Peaceful; the tick method disarms it there
		// instead.
		return false;
	}

	@Override
	public boolean method_7076(class_1657 player) {
		return this.method_37908().method_8407() != class_1267.field_5801;
	}

	@Override
	protected class_1330 method_5963() {
		// While moving, the default body control runs. Standing still, the body turns 35% of the
		// way toward the head each call, e.g. body 0° and head 40° gives 14°, and the head is then
		// set back to the body, so they stay aligned.
		return new class_1330(this) {
			@Override
			public void method_6224() {
				if (PollinatorEntity.this.method_18798().method_37268() > 0.001D) {
					super.method_6224();
				} else {
					// Standing still: ease the body toward the head instead of snapping
					float yaw = class_3532.method_17821(0.35F, PollinatorEntity.this.field_6283, PollinatorEntity.this.field_6241);
					PollinatorEntity.this.method_36456(yaw);
					PollinatorEntity.this.field_6283 = yaw;
				}
				PollinatorEntity.this.field_6241 = PollinatorEntity.this.field_6283;
			}
		};
	}

	public boolean isSpitting() {
		return this.field_6011.method_12789(SPITTING);
	}

	/**
	 * Records the world time so spit age is derived from the clock rather than counted per tick.
	 */
	private void beginSpit(class_1309 target) {
		this.spitTarget = target;
		this.spitAge = 0;
		this.spitStartedAt = this.method_37908().method_8510();
		this.field_6011.method_12778(SPITTING, true);
		this.method_5783(ModSounds.POLLINATOR_INHALE, 0.9F, 1.0F);
	}

	/**
	 * Idempotent: it is called from many paths, including while no spit is running.
	 */
	private void cancelSpit() {
		this.spitAge = -1;
		this.spitTarget = null;
		this.field_6011.method_12778(SPITTING, false);
	}

	@Override
	public void method_5773() {
		super.method_5773();

		// Spit timing runs only on the server; clients just react to SPITTING.
		if (!(this.method_37908() instanceof class_3218 level)) {
			return;
		}

		if (!this.method_5805()) {
			this.cancelSpit();
			this.exhalePending = false;
			return;
		}

		if (this.exhalePending) {
			this.method_5783(ModSounds.POLLINATOR_EXHALE, 0.9F, 1.0F);
			this.exhalePending = false;
		}

		// On Peaceful the mob drops its target, clears its aggressive flag and aborts any spit
		// every tick.
		if (level.method_8407() == class_1267.field_5801) {
			this.method_5980(null);
			this.method_19540(false);
			this.cancelSpit();
			return;
		}

		if (this.spitAge < 0) {
			return;
		}

		// E.g. spitStartedAt 1000 and world time 1006 gives age 6, the firing tick.
		this.spitAge = (int) (level.method_8510() - this.spitStartedAt);
		// The spit aborts if the target died, left this world, became untargetable or came within
		// squared distance 36, the same closeness at which RangedAttackGoal stops attacking.
		if (this.spitTarget == null || !this.spitTarget.method_5805()
				|| this.spitTarget.method_37908() != this.method_37908()
				|| !this.method_18395(this.spitTarget)
				|| this.method_5858(this.spitTarget) < 36.0D) {
			this.cancelSpit();
			return;
		}

		// The shot happens only on the exact tick 6 and only if the target is seen then; otherwise
		// no glob is fired but the spit pose still runs to tick 12.
		if (this.spitAge == 6 && this.method_5985().method_6369(this.spitTarget)) {
			class_243 aim = this.spitTarget.method_19538().method_1031(0.0D, 0.05D, 0.0D);
			// Flattened to a horizontal unit vector so the glob spawns 0.44 ahead of the mob's
			// centre at mouth height 1.12, regardless of target elevation.
			class_243 forward = aim.method_1020(this.method_19538()).method_18805(1.0D, 0.0D, 1.0D).method_1029();
			PollinatorProjectileEntity projectile = new PollinatorProjectileEntity(ModEntities.POLLINATOR_PROJECTILE, level);
			// The owner matters later: the projectile discards itself on Peaceful only when owned
			// by a Pollinator, and the landing cloud inherits it.
			projectile.method_7432(this);
			projectile.method_5814(
					this.method_23317() + forward.field_1352 * 0.44D,
					this.method_23318() + 1.12D,
					this.method_23321() + forward.field_1350 * 0.44D
			);
			// Must follow the position set above, since launchArc computes the arc from the
			// projectile's current position.
			projectile.launchArc(aim);
			level.method_8649(projectile);
			this.method_5783(ModSounds.POLLINATOR_DROOL_FIRE, 1.0F, 0.95F + this.field_5974.method_43057() * 0.1F);
			this.exhalePending = true;
		}

		if (this.spitAge >= 12) {
			this.cancelSpit();
		}
	}

	@Override
	public int method_5945() {
		// Returns 3 when the biome at the mob's block passes isOvergrownBiome, otherwise 4.
		return TheSiftDimension.isOvergrownBiome(this.method_37908().method_23753(this.method_24515())) ? 3 : 4;
	}

	@Override
	protected void method_6099(class_3218 level, class_1282 source, boolean playerKill) {
		super.method_6099(level, source, playerKill);

		// Looting is read from the killer's main-hand item through the enchantment registry; kills
		// without a living attacker count as level 0.
		int looting = 0;
		if (source.method_5529() instanceof class_1309 killer) {
			class_6880.class_6883<class_1887> enchantment = level.method_30349()
					.method_30530(class_7924.field_41265)
					.method_40290(class_1893.field_9110);
			looting = class_1890.method_8225(enchantment, killer.method_6047());
		}

		// Drop chance is 0.4 + 0.2 per looting level, capped at 1: 40% at level 0, certain at
		// level 3.
		if (this.field_5974.method_43057() < Math.min(1.0F, 0.4F + 0.2F * looting)) {
			// Count is 1, plus 0 or 1, plus a random share of levels above 3; at looting 5 the
			// share rounds to 0–2, giving 1–4 drool.
			int count = 1 + this.field_5974.method_43048(2) + Math.round(this.field_5974.method_43057() * Math.max(0, looting - 3));
			this.method_5775(new class_1799(ModItems.POLLINATOR_DROOL, count));
		}
	}

	@Override
	protected class_3414 method_5994() {
		// Silent while spitting; otherwise the run sound while moving, the aggressive sound with a
		// live target, else ambient.
		if (this.isSpitting()) {
			return null;
		}
		if (this.method_18798().method_37268() > 0.001D) {
			return ModSounds.POLLINATOR_RUN;
		}
		return this.method_5968() != null && this.method_5968().method_5805()
				? ModSounds.POLLINATOR_AGGRESSIVE
				: ModSounds.POLLINATOR_AMBIENT;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return ModSounds.POLLINATOR_HURT;
	}

	@Override
	protected class_3414 method_6002() {
		return ModSounds.POLLINATOR_DEATH;
	}

	@Override
	public void method_5712(class_2338 pos, class_2680 state) {
		this.method_5783(ModSounds.POLLINATOR_STEP, 0.3F, 0.95F + this.field_5974.method_43057() * 0.1F);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "body", 3, state -> {
			AnimationController<PollinatorEntity> controller = state.getController();
			boolean moving = this.method_18798().method_37268() > 0.001D;
			// Walk speed scales as 1 + 3 × speed, clamped to 1.0–1.6; speed 0.1 plays at 1.3.
			controller.setAnimationSpeed(moving ? class_3532.method_15350(1.0D + this.method_18798().method_37267() * 3.0D, 1.0D, 1.6D) : 1.0D);
			controller.setAnimation(moving ? WALK : IDLE);
			return PlayState.CONTINUE;
		}));
		controllers.add(new AnimationController<>(this, "mouth", 3, state -> {
			AnimationController<PollinatorEntity> controller = state.getController();
			// Zero transition makes the spit pose start immediately; SPIT holds its last frame
			// until SPITTING clears.
			if (this.isSpitting()) {
				controller.transitionLength(0);
				controller.setAnimationSpeed(1.0D);
				controller.setAnimation(SPIT);
			} else {
				controller.transitionLength(3);
				boolean moving = this.method_18798().method_37268() > 0.001D;
				// Unlike the body controller, this rate has no upper bound.
				controller.setAnimationSpeed(moving ? 1.0D + this.method_18798().method_37267() * 3.0D : 1.0D);
				controller.setAnimation(moving ? COMB_WALK : COMB_IDLE);
			}
			return PlayState.CONTINUE;
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Flees from qualifying entities within 6 blocks at speed multipliers 1.15 and 1.35. A
	 * disguised player still counts if it is already this mob's target; creative and spectator
	 * players never count.
	 */
	private final class AvoidEnemyGoal extends class_1338<class_1309> {
		private AvoidEnemyGoal() {
			super(
					PollinatorEntity.this,
					class_1309.class,
					6.0F,
					1.15D,
					1.35D,
					enemy -> ((enemy instanceof class_1657 actualPlayer
							&& !actualPlayer.method_7337()
							&& !actualPlayer.method_7325()
							&& (!SifterFamily.isDisguised(actualPlayer) || PollinatorEntity.this.method_5968() == actualPlayer))
							|| SculkerFamily.isSifterEnemy(enemy))
							&& PollinatorEntity.this.method_18395(enemy)
			);
		}

		@Override
		public void method_6269() {
			// Cancels the spit first, so a glob can't fire after the mob turns to run.
			PollinatorEntity.this.cancelSpit();
			super.method_6269();
		}

		@Override
		public boolean method_6266() {
			// Fleeing lasts only while the enemy is alive, targetable and within squared distance
			// 64, wider than the 36 at which attacking stops, so the mob doesn't flip between
			// goals at one range.
			return this.field_6390 != null
					&& this.field_6390.method_5805()
					&& PollinatorEntity.this.method_18395(this.field_6390)
					&& PollinatorEntity.this.method_5858(this.field_6390) < 64.0D
					&& super.method_6266();
		}

		@Override
		public void method_6270() {
			super.method_6270();
			// Halts the path left over from fleeing so the mob doesn't keep running after the goal
			// ends.
			this.field_6394.method_6340();
		}
	}

	private final class RangedAttackGoal extends net.minecraft.class_1352 {
		/**
		 * nextShot is the cooldown in ticks; visibleTicks counts consecutive ticks with line of
		 * sight and resets when sight is lost.
		 */
		private int nextShot;
		private int visibleTicks;

		private RangedAttackGoal() {
			this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
		}

		@Override
		public boolean method_6264() {
			class_1309 target = PollinatorEntity.this.method_5968();
			return target != null && target.method_5805() && PollinatorEntity.this.method_18395(target);
		}

		@Override
		public boolean method_6266() {
			return this.method_6264();
		}

		@Override
		public boolean method_38846() {
			// Ticking every game tick keeps both counters in real ticks.
			return true;
		}

		@Override
		public void method_6269() {
			// The first spit can come no sooner than 12 ticks after the goal starts.
			this.nextShot = 12;
		}

		@Override
		public void method_6270() {
			PollinatorEntity.this.method_5942().method_6340();
			PollinatorEntity.this.cancelSpit();
			this.visibleTicks = 0;
		}

		@Override
		public void method_6268() {
			class_1309 target = PollinatorEntity.this.method_5968();
			if (target == null) {
				return;
			}

			double distance = PollinatorEntity.this.method_5858(target);
			boolean visible = PollinatorEntity.this.method_5985().method_6369(target);
			this.visibleTicks = visible ? this.visibleTicks + 1 : 0;
			PollinatorEntity.this.method_5988().method_6226(target, 30.0F, 20.0F);
			if (--this.nextShot < 0) {
				this.nextShot = 0;
			}

			// Too close: stop and let AvoidEnemyGoal take over.
			if (distance < 36.0D) {
				PollinatorEntity.this.cancelSpit();
				PollinatorEntity.this.method_5942().method_6340();
				return;
			}

			// Beyond squared distance 196, or with sight held under 8 ticks, the mob walks toward
			// the target instead of spitting.
			if (distance > 196.0D || this.visibleTicks < 8) {
				PollinatorEntity.this.method_5942().method_6335(target, 1.0D);
				return;
			}

			PollinatorEntity.this.method_5942().method_6340();
			if (!PollinatorEntity.this.isSpitting() && this.nextShot == 0 && visible) {
				double dx = target.method_23317() - PollinatorEntity.this.method_23317();
				double dz = target.method_23321() - PollinatorEntity.this.method_23321();
				// Converts the offset to a body yaw; a target straight along +z gives atan2 90°
				// minus 90 = 0°. A spit starts only when the body faces within 25° of this.
				float yaw = (float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI) - 90.0F;
				if (Math.abs(class_3532.method_15393(yaw - PollinatorEntity.this.field_6283)) <= 25.0F) {
					PollinatorEntity.this.beginSpit(target);
					// The next spit is 50 to 70 ticks away.
					this.nextShot = 50 + PollinatorEntity.this.field_5974.method_43048(21);
				}
			}
		}
	}
}
