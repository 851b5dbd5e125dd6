/*
 * Carries an item stack back to its owner player and puts it into their inventory. Each server
 * tick it finds the owner, follows them into other dimensions by respawning itself there, and
 * delivers once close enough. When the inventory has no room, or an earlier delivery for the same
 * owner is still pending, it circles the owner instead. A per-level delivery index, rebuilt once
 * per game tick, orders one owner's carriers by delivery order so items arrive in sequence.
 * Clients only interpolate toward synced positions.
 */
package evvomex.thesift.entity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.WeakHashMap;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.platform.ValueInput;
import evvomex.thesift.platform.ValueOutput;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3856;

public final class SiftiteReturnEntity extends class_1297 implements class_3856 {
	/**
	 * The carried stack is synced data so clients can render it. configure, delivery and loading
	 * all write it here.
	 */
	private static final class_2940<class_1799> DATA_ITEM = class_2945.method_12791(SiftiteReturnEntity.class,
			class_2943.field_13322);
	private UUID ownerId;
	/**
	 * Sequence number set by configure. Among carriers with the same owner, lower values are
	 * delivered first.
	 */
	private long deliveryOrder;
	/**
	 * Cached index per server level, held weakly so the entry for an unloaded level can be
	 * dropped.
	 */
	private static final Map<class_3218, DeliveryIndex> DELIVERIES =
			new WeakHashMap<>();
	private int lerpSteps;
	private double lerpX, lerpY, lerpZ;
	private float lerpYaw, lerpPitch;

	/**
	 * Index for one game tick: each owner's carriers sorted by delivery order, with ties broken by
	 * entity id.
	 */
	private static final class DeliveryIndex {
		long tick;
		final Map<UUID, TreeSet<SiftiteReturnEntity>> owners = new HashMap<>();
	}

	/**
	 * Drops every cached index so the next query rebuilds it from the level's entities.
	 */
	public static void clearDeliveryIndex() {
		DELIVERIES.clear();
	}

	/**
	 * Stores the synced target and always interpolates over 3 ticks, whatever step count is passed
	 * in.
	 */
	public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
		lerpX = x;
		lerpY = y;
		lerpZ = z;
		lerpYaw = yaw;
		lerpPitch = pitch;
		lerpSteps = 3;
	}

	private void interpolate() {
		if (lerpSteps <= 0)
			return;
		// Each call moves 1/lerpSteps of the remaining gap. With 3 steps it covers a third, then
		// half of what is left, then the rest, reaching the target exactly on the third tick.
		double delta = 1.0 / lerpSteps;
		method_5814(method_23317() + (lerpX - method_23317()) * delta,
				method_23318() + (lerpY - method_23318()) * delta,
				method_23321() + (lerpZ - method_23321()) * delta);
		method_36456(method_36454() + (float) delta * class_3532.method_15393(lerpYaw - method_36454()));
		method_36457(method_36455() + (float) delta * (lerpPitch - method_36455()));
		lerpSteps--;
	}

	public SiftiteReturnEntity(class_1299<? extends SiftiteReturnEntity> type, class_1937 level) {
		super(type, level);
		// No clipping, no gravity and invulnerable, so it can fly straight through blocks toward
		// the owner.
		this.field_5960 = true;
		method_5875(true);
		method_5684(true);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(DATA_ITEM, class_1799.field_8037);
	}

	public void configure(UUID ownerId, class_1799 stack, long deliveryOrder) {
		this.ownerId = ownerId;
		this.deliveryOrder = deliveryOrder;
		// Stores a copy, so later changes to the caller's stack do not reach the carried one.
		field_6011.method_12778(DATA_ITEM, stack.method_7972());
	}

	public class_1799 method_7495() {
		return field_6011.method_12789(DATA_ITEM);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// Set again every tick so the carrier keeps passing through blocks.
		field_5960 = true;
		if (!(method_37908() instanceof class_3218 level)) {
			// Client side: smoothly move toward the last synced position.
			interpolate();
			return;
		}
		var owner = ownerId == null ? null : level.method_8503().method_3760().method_14602(ownerId);
		// Without a loaded, living owner, the carrier stops and waits in place.
		if (owner == null || !owner.method_5805()) {
			method_18799(class_243.field_1353);
			return;
		}

		// The owner has changed dimension. A copy with the same owner, stack and order spawns next
		// to the owner in the new level. This carrier is emptied and removed only if that spawn
		// succeeds; otherwise it retries next tick.
		if (owner.method_37908() != level) {
			var destination = (class_3218) owner.method_37908();
			var moved = new SiftiteReturnEntity(ModEntities.SIFTITE_RETURN, destination);
			moved.configure(ownerId, method_7495(), deliveryOrder);
			moved.method_33574(owner.method_19538().method_1031(0.0, 0.75, 0.0));
			if (destination.method_8649(moved)) {
				field_6011.method_12778(DATA_ITEM, class_1799.field_8037);
				method_31472();
			}
			return;
		}

		// Aim point at 62% of the owner's height.
		var center = owner.method_19538().method_1031(0.0, owner.method_17682() * 0.62, 0.0);
		// Checked before delivering so a later carrier cannot overtake an earlier one for the same
		// owner.
		boolean waitingForEarlierItem = hasEarlierDelivery(level);
		var remaining = method_7495().method_7972();
		// Delivers once within 0.65 blocks, compared squared. Inserting a copy shows how much fit:
		// the advancement is granted if any items went in, the carrier is removed when all of them
		// fit, and a partial insert shrinks the synced stack.
		if (!waitingForEarlierItem && method_5707(center) <= 0.65 * 0.65) {
			int countBeforeDelivery = remaining.method_7947();
			owner.method_31548().method_7394(remaining);
			if (remaining.method_7947() < countBeforeDelivery)
				ModAdvancements.award(owner, "the_sift/keep_inventory");
			if (remaining.method_7960()) {
				method_31472();
				return;
			}
			if (remaining.method_7947() != method_7495().method_7947())
				field_6011.method_12778(DATA_ITEM, remaining);
		}

		// While waiting, or when nothing fits, the carrier orbits the owner instead of pressing
		// into them.
		boolean inventoryFull = waitingForEarlierItem || !canFitAny(owner, method_7495());
		var destination = center;
		if (inventoryFull) {
			// The orbit angle advances 0.17 rad per tick. The entity id's low four bits add up to
			// 15 × 0.39 rad of offset, spreading several carriers around the circle. The radius is
			// 1.65 blocks, and the height bobs between 0 and 0.7 above the aim point.
			double angle = field_6012 * 0.17 + (method_5628() & 15) * 0.39;
			destination = center.method_1031(Math.cos(angle) * 1.65, 0.35 + Math.sin(angle * 1.7) * 0.35,
					Math.sin(angle) * 1.65);
		}
		var delta = destination.method_1020(method_19538());
		// Velocity keeps 65% of last tick's value and adds 35% of a pull toward the destination,
		// then is capped. For example, 10 blocks away with room: the pull is 10 × 0.38 = 3.8,
		// adding 1.33, so speed is clamped to 1.25 blocks per tick.
		var desired = delta.method_1021(inventoryFull ? 0.30 : 0.38);
		var velocity = method_18798().method_1021(0.65).method_1019(desired.method_1021(0.35));
		double maxSpeed = inventoryFull ? 0.45 : 1.25;
		if (velocity.method_1027() > maxSpeed * maxSpeed)
			velocity = velocity.method_1029().method_1021(maxSpeed);
		method_18799(velocity);
		method_5784(class_1313.field_6308, velocity);
		// Trail particle on every other tick.
		if ((field_6012 & 1) == 0) {
			level.method_14199(class_2398.field_11207, method_23317(), method_23318(), method_23321(), 1,
					0.03, 0.03, 0.03, 0.005);
		}
	}

	// Deliveries per owner are indexed once per tick and handed over in delivery order.
	private boolean hasEarlierDelivery(class_3218 level) {
		// The index is rebuilt on the first call in each game tick by scanning every entity in the
		// level; later calls in the same tick reuse it.
		var index = DELIVERIES.get(level);
		if (index == null || index.tick != level.method_8510()) {
			index = new DeliveryIndex();
			index.tick = level.method_8510();
			for (var entity : level.method_27909()) {
				if (entity instanceof SiftiteReturnEntity item && item.ownerId != null && !item.method_31481())
					index.owners.computeIfAbsent(item.ownerId,
							k -> new TreeSet<>(
									Comparator.comparingLong((SiftiteReturnEntity e) -> e.deliveryOrder)
											.thenComparingInt(class_1297::method_5628)))
							.add(item);
			}
			DELIVERIES.put(level, index);
		}
		// This carrier is added again in case it spawned after the index was built; the sorted set
		// ignores it if it is already present.
		var items = index.owners.computeIfAbsent(ownerId,
				k -> new TreeSet<>(
						Comparator.comparingLong((SiftiteReturnEntity e) -> e.deliveryOrder)
								.thenComparingInt(class_1297::method_5628)));
		items.add(this);
		// Removed or emptied carriers at the head are dropped so they don't block later ones.
		while (!items.isEmpty() && (items.first().method_31481() || items.first().method_7495().method_7960()))
			items.pollFirst();
		// Waits only for a strictly smaller order, so carriers that share an order deliver
		// together.
		return !items.isEmpty() && items.first().deliveryOrder < deliveryOrder;
	}

	private static boolean canFitAny(class_3222 player, class_1799 incoming) {
		// Scans the 36 main inventory slots. Any empty slot, or a matching stack (same item and
		// components) below its max size, means at least one item fits.
		for (int slot = 0; slot < 36; slot++) {
			var existing = player.method_31548().method_5438(slot);
			if (existing.method_7960())
				return true;
			if (class_1799.method_31577(existing, incoming) && existing.method_7947() < existing.method_7914())
				return true;
		}
		return false;
	}

	@Override
	public void method_5749(class_2487 tag) {
		var input = new ValueInput(tag, method_56673());
		// A missing or malformed owner string yields null, leaving the carrier ownerless so it
		// just hovers. A missing order reads as 0, and a missing item keeps the empty default.
		ownerId = parseUuid(input.getStringOr("Owner", ""));
		deliveryOrder = input.getLongOr("DeliveryOrder", 0L);
		input.read("Item", class_1799.field_24671).ifPresent(stack -> field_6011.method_12778(DATA_ITEM, stack));
	}

	@Override
	public void method_5652(class_2487 tag) {
		var output = new ValueOutput(tag, method_56673());
		if (ownerId != null)
			output.putString("Owner", ownerId.toString());
		output.putLong("DeliveryOrder", deliveryOrder);
		// Empty stacks are not written.
		if (!method_7495().method_7960())
			output.store("Item", class_1799.field_24671, method_7495());
	}

	private static UUID parseUuid(String value) {
		try {
			return UUID.fromString(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException ignored) {
			return null;
		}
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// Never takes damage from any source.
		return method_37908() instanceof class_3218 level && false;
	}

	/**
	 * These overrides keep the carrier out of collisions and interaction, and method_5698 returns
	 * true so any attack counts as handled and does nothing.
	 */
	@Override
	public boolean method_5732() { return false; }
	@Override
	public boolean method_5863() { return false; }
	@Override
	public boolean method_49108() { return false; }
	@Override
	public boolean method_5810() { return false; }
	@Override
	public boolean method_30949(class_1297 other) { return false; }
	@Override
	public boolean method_30948() { return false; }
	@Override
	public boolean method_5698(class_1297 attacker) { return true; }
}
