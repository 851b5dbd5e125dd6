/*
 * Runs a projectile that a MonarchEntity fires, in two variants told apart by entity type: a
 * summoning one and an explosive one. launch aims it, and each server tick of method_5773 ages it,
 * may retire it, and checks for a hit that it passes to method_7488. An explosive hit damages
 * nearby living entities outside SculkerFamily. A summoning hit on an upward face tries to place a
 * minion, and otherwise the projectile bounces with FALLING set. finish reports any summon outcome
 * to the owner before method_31472, and the age and FALLING values persist under FlightAge and
 * Falling.
 */
package evvomex.thesift.entity;

import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class MonarchProjectileEntity extends class_1676 implements GeoEntity {
	public static final float MODEL_SCALE = 1.5F;
	/**
	 * Registered with a false default in method_5693; once true, method_5773 adds downward
	 * velocity each tick.
	 */
	private static final class_2940<Boolean> FALLING = class_2945.method_12791(MonarchProjectileEntity.class, class_2943.field_13323);
	private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("spin");
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Counted only on the server side and saved as FlightAge.
	 */
	private int age;

	public MonarchProjectileEntity(class_1299<? extends MonarchProjectileEntity> type, class_1937 level) {
		super(type, level);
		this.method_5875(true);
	}

	/**
	 * The variant comes from the entity type the instance was built with, so both variants share
	 * this class and all its state.
	 */
	public boolean isSummoning() {
		return this.method_5864() == ModEntities.MONARCH_SUMMON_PROJECTILE;
	}

	public boolean isFalling() {
		return this.field_6011.method_12789(FALLING);
	}

	public void launch(MonarchEntity owner, class_243 point) {
		this.method_7432(owner);
		// Velocity is the unit direction to point times a speed of 0.7 for summoning or 0.9
		// otherwise; a point 10 blocks east gives an explosive projectile (0.9, 0, 0).
		this.method_18799(point.method_1020(this.method_19538()).method_1029().method_1021(this.isSummoning() ? 0.7D : 0.9D));
		this.method_5783(ModSounds.MONARCH_PROJECTILE_LAUNCH, 1.0F, 0.68F);
	}

	@Override protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(FALLING, false);
	}

	@Override
	protected boolean method_26958(class_1297 entity) {
		// Summoning projectiles match no entity, and neither variant matches SculkerFamily
		// members, so the hit search at 81 gives summoners only block hits.
		return !this.isSummoning() && !SculkerFamily.contains(entity) && super.method_26958(entity);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (this.method_37908() instanceof class_3218 server) {
			// Retires after 300 server ticks, when difficulty is field_5801, or when the owning
			// monarch fails method_5805; finish(null) tells the owner that no minion resulted.
			if (++this.age > 300
					|| this.method_37908().method_8407() == class_1267.field_5801
					|| this.method_24921() instanceof MonarchEntity monarch && !monarch.method_5805()) {
				this.finish(null);
				return;
			}

			class_239 hit = class_1675.method_49997(this, this::method_26958);
			// Any non-miss result is handled and the tick returns early, so the position step
			// below is skipped on that tick.
			if (hit.method_17783() != class_239.class_240.field_1333) {
				this.method_7488(hit);
				return;
			}
			// A trail particle appears on ages 3, 6, 9 and so on.
			if (this.age % 3 == 0) {
				server.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.03D, 0.03D, 0.03D, 0.0D);
			}
		}
		this.method_33574(this.method_19538().method_1019(this.method_18798()));
		this.method_26962();
		// With FALLING set, y velocity drops by 0.045 per tick, which is 0.18 after four ticks.
		if (this.isFalling()) {
			this.method_18799(this.method_18798().method_1031(0.0D, -0.045D, 0.0D));
		}
	}

	@Override
	protected void method_7488(class_239 hit) {
		// Runs only on the server, and the method_31481 check stops a second handling after
		// finish.
		if (!(this.method_37908() instanceof class_3218 server) || this.method_31481())
			return;
		this.method_33574(hit.method_17784());
		if (!this.isSummoning()) {
			this.explode(server);
			return;
		}
		// Non-block hits are ignored, an upward face summons, and any other face bounces.
		if (!(hit instanceof class_3965 blockHit))
			return;
		if (blockHit.method_17780() == class_2350.field_11036) {
			this.summon(server, blockHit);
			return;
		}

		// Bounce off the side or ceiling: reflect the velocity about the face normal and damp it
		class_243 velocity = this.method_18798();
		class_2350 face = blockHit.method_17780();
		double x = face.method_10148();
		double y = face.method_10164();
		double z = face.method_10165();
		// Example: velocity (0.5, -0.2, 0) against normal (-1, 0, 0) gives a dot of -0.5 and a
		// reflection of (-0.5, -0.2, 0), scaled by 0.35 to (-0.175, -0.07, 0); y is then capped at
		// -0.12, so a bounce always heads down.
		double dot = velocity.field_1352 * x + velocity.field_1351 * y + velocity.field_1350 * z;
		class_243 reflected = velocity.method_1020(new class_243(x, y, z).method_1021(2.0D * dot)).method_1021(0.35D);
		this.method_18800(reflected.field_1352, Math.min(-0.12D, reflected.field_1351), reflected.field_1350);
		// A 0.06 step along the normal starts the next tick outside the struck face.
		this.method_33574(this.method_19538().method_1031(x * 0.06D, y * 0.06D, z * 0.06D));
		this.field_6011.method_12778(FALLING, true);
		this.field_6007 = true;
		this.field_6037 = true;
	}

	private void summon(class_3218 server, class_3965 hit) {
		// A coin flip picks STALKER or SCAVENGER; if creation yields null, the owner gets null.
		class_1308 minion = (this.field_5974.method_43056() ? ModEntities.STALKER : ModEntities.SCAVENGER).method_5883(server);
		if (minion == null) {
			this.finish(null);
			return;
		}

		class_243 point = hit.method_17784().method_1031(0.0D, 0.03D, 0.0D);
		boolean placed = false;
		// Searches square rings outward: the hit block, then 8, 16 and 24 cells at radii 1 to 3,
		// skipping inner cells. The first cell whose floor passes method_26206 upward, with
		// method_17892 and method_15769 both holding at the minion's spot, wins.
		for (int radius = 0; radius <= 3 && !placed; radius++) {
			for (int dx = -radius; dx <= radius && !placed; dx++) {
				for (int dz = -radius; dz <= radius && !placed; dz++) {
					if (radius != 0 && Math.max(Math.abs(dx), Math.abs(dz)) != radius)
						continue;
					class_2338 floor = hit.method_17777().method_10069(dx, 0, dz);
					if (!server.method_8320(floor).method_26206(server, floor, class_2350.field_11036))
						continue;
					minion.method_5814(point.field_1352 + dx, point.field_1351, point.field_1350 + dz);
					if (server.method_17892(minion) && server.method_8316(minion.method_24515()).method_15769())
						placed = true;
				}
			}
		}
		// With no spot found, the projectile hops up 0.15 with random horizontal speed in [-0.2,
		// 0.2), falling so that it tries again on its next landing.
		if (!placed) {
			this.method_33574(point.method_1031(0.0D, 0.08D, 0.0D));
			this.field_6011.method_12778(FALLING, true);
			this.method_18800((this.field_5974.method_43058() - 0.5D) * 0.4D, 0.15D, (this.field_5974.method_43058() - 0.5D) * 0.4D);
			this.field_6007 = true;
			this.field_6037 = true;
			return;
		}

		minion.method_5971();
		// Tags the minion with the owner's UUID and passes on the owner's method_5968 value when
		// it is non-null.
		if (this.method_24921() instanceof MonarchEntity owner) {
			minion.method_5780("the_sift.monarch_owner=" + owner.method_5667());
			if (owner.method_5968() != null)
				minion.method_5980(owner.method_5968());
		}
		if (!server.method_8649(minion)) {
			this.finish(null);
			return;
		}
		this.burst(server);
		this.finish(minion);
	}

	private void explode(class_3218 server) {
		// The box grown by 3 only gathers candidates; the exact distance from each box centre must
		// also be at most 3 with a clear path. Damage is 4 + 8(1 - d/3): 12 at d = 0, 8 at 1.5 and
		// 4 at 3.
		for (class_1309 victim : server.method_8390(class_1309.class, this.method_5829().method_1014(3.0D), e -> e.method_5805() && !SculkerFamily.contains(e))) {
			double distance = victim.method_5829().method_1005().method_1022(this.method_19538());
			if (distance > 3.0D || !this.clearPath(victim))
				continue;
			victim.method_5643(this.method_48923().method_48815(this, this.method_24921()), (float) (4.0D + 8.0D * (1.0D - distance / 3.0D)));
			class_243 away = victim.method_19538().method_1020(this.method_19538());
			victim.method_6005(0.6D, -away.field_1352, -away.field_1350);
		}
		this.burst(server);
		this.finish(null);
	}

	private boolean clearPath(class_1309 victim) {
		// The ray begins 0.08 back along the flight direction, on the side the projectile came
		// from, and any non-miss along it blocks the damage.
		class_243 start = this.method_19538().method_1020(this.method_18798().method_1029().method_1021(0.08D));
		return this.method_37908().method_17742(new class_3959(start, victim.method_5829().method_1005(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	private void burst(class_3218 server) {
		// Summoners burst with field_38004 and explosives with the trail particle, 45 particles
		// either way.
		server.method_14199(this.isSummoning() ? class_2398.field_38004 : class_2398.field_22246, this.method_23317(), this.method_23318() + 0.1D, this.method_23321(), 45, 0.5D, 0.5D, 0.5D, 0.08D);
		this.method_5783(ModSounds.MONARCH_PROJECTILE_EXPLODE, 1.0F, 0.75F);
	}

	private void finish(class_1308 summoned) {
		// Only summoning projectiles with a MonarchEntity owner report, passing their own UUID
		// with the minion or null.
		if (this.isSummoning() && this.method_24921() instanceof MonarchEntity owner)
			owner.resolveSummon(this.method_5667(), summoned);
		this.method_31472();
	}

	@Override
	public void method_5652(class_2487 output) {
		super.method_5652(output);
		output.method_10569("FlightAge", this.age);
		output.method_10556("Falling", this.isFalling());
	}

	@Override
	public void method_5749(class_2487 input) {
		super.method_5749(input);
		// Missing keys fall back to an age of 0 and FALLING false.
		this.age = input.method_10545("FlightAge") ? input.method_10550("FlightAge") : 0;
		this.field_6011.method_12778(FALLING, input.method_10545("Falling") ? Boolean.valueOf(input.method_10577("Falling")) : false);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A single controller loops SPIN without end and with a zero transition.
		controllers.add(new AnimationController<>(this, "spin", 0, state -> {
			state.getController().setAnimation(SPIN);
			return software.bernie.geckolib.animation.PlayState.CONTINUE;
		}));
	}

	@Override
	public software.bernie.geckolib.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
