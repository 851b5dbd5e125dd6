/*
 * Portal block with an axis, an active flag, a thin slab shape through the middle of the cell and
 * a ticking block entity. When an entity touches it on the server,
 * SiftTeleportManager.onPortalContact runs, but only if the entity's box overlaps the slab of an
 * active portal. The static helpers let other code test overlap, test whether a movement segment
 * enters the slab, or recognise an active portal state. On the client, the hook that receives a
 * player scatters 48 particles around the block.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

public class SiftPortalBlock extends class_2237 {
	/**
	 * Selects the slab shape: field_11048 picks X_SHAPE and any other axis picks Z_SHAPE, here and
	 * in both static helpers.
	 */
	public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;
	/**
	 * An inactive portal makes both static helpers return false, so touching it does nothing.
	 */
	public static final class_2746 ACTIVE = class_2746.method_11825("active");

	/**
	 * On the 0–16 pixel grid the X shape spans the full X width and full height but only 4 to 12
	 * along Z, a slab 8 pixels thick; Z_SHAPE is the same slab turned.
	 */
	private static final class_265 X_SHAPE = class_2248.method_9541(0.0D, 0.0D, 4.0D, 16.0D, 16.0D, 12.0D);
	private static final class_265 Z_SHAPE = class_2248.method_9541(4.0D, 0.0D, 0.0D, 12.0D, 16.0D, 16.0D);

	/**
	 * Returns false before AXIS is read when the state is inactive. Otherwise it tests the
	 * entity's box against the slab's box moved to pos, which is box against box rather than
	 * against the exact shape.
	 */
	public static boolean intersectsPortal(class_1297 entity, class_2338 pos, class_2680 state) {
		if (!state.method_11654(ACTIVE)) {
			return false;
		}

		class_265 shape = state.method_11654(AXIS) == class_2350.class_2351.field_11048 ? X_SHAPE : Z_SHAPE;
		return entity.method_5829().method_994(shape.method_1107().method_996(pos));
	}

	public static final MapCodec<SiftPortalBlock> CODEC = method_54094(SiftPortalBlock::new);

	public static boolean crossesPortal(class_1297 entity, class_2338 pos, class_2680 state, class_243 from) {
		if (!state.method_11654(ACTIVE)) {
			return false;
		}

		class_265 shape = state.method_11654(AXIS) == class_2350.class_2351.field_11048 ? X_SHAPE : Z_SHAPE;
		// Half the entity width widens the trigger on X and Z. For a width of 0.6, an X-axis slab
		// spanning z 0.25 to 0.75 grows to -0.05 to 1.05, and its x range becomes -0.3 to 1.3.
		double radius = entity.method_17681() * 0.5D;
		class_238 trigger = shape.method_1107().method_996(pos).method_1009(radius, 0.0D, radius);
		// The trigger is also stretched by the entity height along Y, so the entity's position
		// point can meet it across the entity's full height.
		trigger = trigger.method_1012(0.0D, -entity.method_17682(), 0.0D);
		// Counts only when the start point lies outside the trigger and the segment from that
		// start to the entity's current position hits the trigger, so an entity that was already
		// inside does not register a new crossing.
		return !trigger.method_1006(from) && trigger.method_992(from, entity.method_19538()).isPresent();
	}

	public static boolean isActivePortal(class_2680 state) {
		// The block identity is checked first, so ACTIVE is only ever read from portal states.
		return state.method_27852(ModBlocks.SIFT_PORTAL) && state.method_11654(ACTIVE);
	}

	public SiftPortalBlock(class_4970.class_2251 properties) {
		super(properties);
		// The default state is X-axis and active, so a newly placed portal works straight away.
		this.method_9590(this.field_10647.method_11664()
				.method_11657(AXIS, class_2350.class_2351.field_11048)
				.method_11657(ACTIVE, true));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(AXIS, ACTIVE);
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new SiftPortalBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// The ticker applies only when the requested type matches SIFT_PORTAL_BLOCK_ENTITY, and
		// each tick is forwarded to SiftPortalBlockEntity.tick.
		return method_31618(type, ModBlocks.SIFT_PORTAL_BLOCK_ENTITY, (tickLevel, pos, tickState, blockEntity) ->
				SiftPortalBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11455;
	}

	@Override
	protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
		// Teleport handling runs only on the server side (field_9236 false) and only after the
		// finer slab overlap test passes.
		if (!level.field_9236 && intersectsPortal(entity, pos, state)) {
			SiftTeleportManager.onPortalContact(entity);
		}
	}

	@Override
	protected void method_33614(class_1937 level, class_1657 player, class_2338 pos, class_2680 state) {
		// Particles are spawned only on the client side; the server returns immediately.
		if (!level.field_9236) {
			return;
		}

		class_5819 random = level.method_8409();
		// Each of the 48 particles starts at a random point inside the block cell.
		for (int i = 0; i < 48; i++) {
			double x = pos.method_10263() + random.method_43058();
			double y = pos.method_10264() + random.method_43058();
			double z = pos.method_10260() + random.method_43058();
			// X and Z speeds range from -0.09 to 0.09. Y ranges from -0.027 to 0.153 because 0.15
			// rather than 0.5 is subtracted, so the drift leans upward.
			double xd = (random.method_43058() - 0.5D) * 0.18D;
			double yd = (random.method_43058() - 0.15D) * 0.18D;
			double zd = (random.method_43058() - 0.5D) * 0.18D;
			level.method_8406(ModParticles.SIFT_PARALLAX, x, y, z, xd, yd, zd);
		}
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Uses the same axis choice as the static helpers, so the block's shape matches the slab
		// used for triggering.
		return state.method_11654(AXIS) == class_2350.class_2351.field_11048 ? X_SHAPE : Z_SHAPE;
	}
}
