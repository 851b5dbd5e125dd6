/*
 * A glob that moves itself each tick with its own gravity and drag and turns into a lingering
 * cloud when it lands on a block's top face. launchArc sets the starting velocity; each tick tests
 * for a hit, moves, then applies drag and gravity, with PLAYER_THROWN choosing the values. Hits on
 * entities or side faces stop it and drop it downward, so it only ends by landing, timing out or
 * being discarded on Peaceful. On landing the server spawns the cloud and sound and removes the
 * glob, while a client freezes it and sprays particles until the removal arrives.
 */
package evvomex.thesift.entity;

import evvomex.thesift.fluid.ProjectileFluidEffects;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3965;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class PollinatorProjectileEntity extends class_1676 implements GeoEntity {
	public static final double GRAVITY = 0.045D;
	public static final double PLAYER_GRAVITY = 0.05D;

	private static final class_2940<Boolean> PLAYER_THROWN = class_2945.method_12791(PollinatorProjectileEntity.class, class_2943.field_13323);
	private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("spin");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * After one entity hit, method_26958 rejects every entity, so the glob can't strike twice;
	 * saved with the entity.
	 */
	private boolean hitEntity;
	/**
	 * Set on a client after landing so later ticks do nothing while the server removes it.
	 */
	private boolean clientLanded;

	public PollinatorProjectileEntity(class_1299<? extends PollinatorProjectileEntity> type, class_1937 level) {
		super(type, level);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(PLAYER_THROWN, false);
	}

	public void setPlayerThrown() {
		this.field_6011.method_12778(PLAYER_THROWN, true);
	}

	/**
	 * Flight time is length / 0.5, clamped to 16–32 ticks. Vertical speed adds GRAVITY × (t − 1) /
	 * 2 to cancel the drop: 10 blocks level gives 20 ticks, horizontal 0.5 per tick and vertical
	 * 0.4275. This lands exactly only with the unthrown gravity and no drag.
	 */
	public void launchArc(class_243 target) {
		class_243 delta = target.method_1020(this.method_19538());
		double ticks = Math.max(16.0D, Math.min(32.0D, delta.method_37267() / 0.5D));
		this.method_18800(
				delta.field_1352 / ticks,
				delta.field_1351 / ticks + GRAVITY * (ticks - 1.0D) * 0.5D,
				delta.field_1350 / ticks
		);
	}

	@Override
	protected boolean method_26958(class_1297 entity) {
		// Members of SifterFamily are never hit.
		return !this.hitEntity && !SifterFamily.isMember(entity) && super.method_26958(entity);
	}

	@Override
	public void method_5773() {
		super.method_5773();

		if (this.clientLanded) {
			return;
		}

		// A mob-fired glob vanishes on Peaceful; globs with other owners keep flying.
		if (this.method_37908() instanceof class_3218 && this.method_24921() instanceof PollinatorEntity
				&& this.method_37908().method_8407() == class_1267.field_5801) {
			this.method_31472();
			return;
		}

		class_243 velocity = this.method_18798();
		// The hit is tested along the velocity before moving, so a hit stops the glob before it
		// passes through.
		class_239 hit = class_1675.method_49997(this, this::method_26958);
		if (hit.method_17783() != class_239.class_240.field_1333) {
			this.method_7488(hit);
			return;
		}

		this.method_33574(this.method_19538().method_1019(velocity));
		this.method_26962();

		boolean thrown = this.field_6011.method_12789(PLAYER_THROWN);
		class_3610 fluid = this.method_37908().method_8316(this.method_24515());
		// Underwater means below the fluid surface height inside the current block.
		boolean submerged = !fluid.method_15769()
				&& this.method_23318() < this.method_24515().method_10264() + fluid.method_15763(this.method_37908(), this.method_24515());
		// Fluid slows the glob sharply (0.6); player-thrown globs get slight air drag, mob-fired
		// ones none, keeping launchArc's arc exact.
		double drag = submerged ? 0.6D : thrown ? 0.99D : 1.0D;
		if (submerged) {
			ProjectileFluidEffects.spawnTrail(this, velocity);
		}
		this.method_18799(velocity.method_1021(drag).method_1031(0.0D, -(thrown ? PLAYER_GRAVITY : GRAVITY), 0.0D));

		// Server-side lifetime limit of 200 ticks.
		if (this.method_37908() instanceof class_3218 && this.field_6012 >= 200) {
			this.method_31472();
		}
	}

	@Override
	protected void method_7488(class_239 hit) {
		class_243 impact = hit.method_17784();
		if (hit instanceof class_3965 block) {
			// Only a top-face hit lands, lifted 0.015 above the surface.
			if (block.method_17780() == class_2350.field_11036) {
				this.land(impact.method_1031(0.0D, 0.015D, 0.0D));
				return;
			}
			// Other faces push the impact 0.03 out along the face normal so the glob rests outside
			// the block.
			impact = impact.method_1019(class_243.method_24954(block.method_17780().method_10163()).method_1021(0.03D));
		} else {
			this.hitEntity = true;
		}

		this.method_33574(impact);
		class_243 velocity = this.method_18798();
		// Keeps 20% of horizontal speed and forces at least a 0.08 fall, e.g. an upward speed of
		// 0.3 becomes −0.08, so it slides down until it lands.
		this.method_18800(velocity.field_1352 * 0.2D, Math.min(-0.08D, velocity.field_1351), velocity.field_1350 * 0.2D);
		this.field_6007 = true;
		this.field_6037 = true;
		this.method_26962();
	}

	private void land(class_243 ground) {
		// Guards against landing twice.
		if (this.method_31481() || this.clientLanded) {
			return;
		}

		this.method_33574(ground);
		if (this.method_37908() instanceof class_3218 level) {
			// The cloud's 1.75 radius matches the disc that emitLandingParticles fills on clients.
			class_1295 cloud = new class_1295(level, ground.field_1352, ground.field_1351, ground.field_1350);
			if (this.method_24921() instanceof class_1309 owner) {
				cloud.method_5607(owner);
			}
			cloud.method_5608(ModParticles.POLLINATOR_DROOL);
			cloud.method_5603(1.75F);
			cloud.method_5609(0.0F);
			cloud.method_5596(0.0F);
			cloud.method_35043(0);
			cloud.method_5595(0);
			cloud.method_5604(60);
			cloud.method_5610(new class_1293(class_1294.field_5921, 1, 1));
			level.method_8649(cloud);
			// The sound category depends on whether a player owns the glob.
			level.method_43128(null, ground.field_1352, ground.field_1351, ground.field_1350, ModSounds.POLLINATOR_DROOL_EXPLOSION, this.method_24921() instanceof class_1657 ? class_3419.field_15248 : class_3419.field_15251, 1.0F, 1.0F);
			level.method_14199(ModParticles.POLLINATOR_DROOL, ground.field_1352, ground.field_1351, ground.field_1350, 24, 0.6D, 0.015D, 0.6D, 0.03D);
			level.method_43128(null, ground.field_1352, ground.field_1351, ground.field_1350, ModSounds.POLLINATOR_DROOL_LAND, this.method_24921() instanceof class_1657 ? class_3419.field_15248 : class_3419.field_15251, 1.0F, 1.0F);
			this.method_31472();
			return;
		}

		// Clients have no cloud to spawn, so they stop motion and gravity and show the splash
		// locally.
		this.clientLanded = true;
		this.method_18799(class_243.field_1353);
		this.method_5648(true);
		this.emitLandingParticles(ground);
	}

	private void emitLandingParticles(class_243 ground) {
		for (int i = 0; i < 24; i++) {
			double angle = this.field_5974.method_43058() * Math.PI * 2.0D;
			// Square-rooting the random radius spreads particles evenly over the disc rather than
			// clustering them at the centre.
			double radius = Math.sqrt(this.field_5974.method_43058()) * 1.75D;
			this.method_37908().method_8406(ModParticles.POLLINATOR_DROOL,
					ground.field_1352 + Math.cos(angle) * radius,
					ground.field_1351,
					ground.field_1350 + Math.sin(angle) * radius,
					(this.field_5974.method_43058() - 0.5D) * 0.15D,
					0.01D,
					(this.field_5974.method_43058() - 0.5D) * 0.15D);
		}
	}

	@Override
	protected void method_5652(class_2487 tag) {
		super.method_5652(tag);
		tag.method_10556("PlayerThrown", this.field_6011.method_12789(PLAYER_THROWN));
		tag.method_10556("HitEntity", this.hitEntity);
	}

	@Override
	protected void method_5749(class_2487 tag) {
		super.method_5749(tag);
		// A true "Straight" key also sets the player-thrown flag.
		this.field_6011.method_12778(PLAYER_THROWN, tag.method_10577("PlayerThrown") || tag.method_10577("Straight"));
		this.hitEntity = tag.method_10577("HitEntity");
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "spin", 0, state -> {
			state.getController().setAnimation(SPIN);
			return PlayState.CONTINUE;
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
