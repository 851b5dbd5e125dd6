/*
 * Defines the ichor bottle. Drinking it calls IchorRegeneration.drink and yields the empty bottle
 * item class_1802.field_8469, and two static paths turn a held field_8469 into a new ICHOR_BOTTLE
 * stack. fillFromSource is private and runs only through the UseItemCallback listener that
 * registerInteractions adds, so that method must run during setup. fillFromCauldron instead
 * receives the cauldron's state and position directly. Both fill paths swap stacks through
 * class_5328.method_30012 and make their changes only when level.method_8608() is false.
 */
package evvomex.thesift.item;

import java.util.List;
import java.util.function.Consumer;

import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.sound.ModSounds;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3610;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5328;
import net.minecraft.class_5556;
import net.minecraft.class_5712;
import net.minecraft.class_9062;

/**
 * A drinkable bottle of ichor. Drinking it runs {@link IchorRegeneration#drink}
 * and hands back an empty glass bottle.
 */
public final class IchorBottleItem extends class_1792 {
	public IchorBottleItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
			class_1836 flag) {
		// Ignores the stack and flag, so every ichor bottle shows the same three translated lines.
		// addIchorTooltip takes a Consumer so the list's add method can be passed straight in.
		addIchorTooltip(tooltip::add);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		return class_5328.method_29282(level, player, hand);
	}

	@Override
	public int method_7881(class_1799 stack, class_1309 entity) {
		return 32;
	}

	@Override
	public class_1839 method_7853(class_1799 stack) {
		return class_1839.field_8946;
	}

	@Override
	public class_3414 method_21831() {
		return class_3417.field_20613;
	}

	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
		// Only a class_3222 drinker reports the not-yet-shrunk stack to class_174.field_1198 and
		// is credited through class_3468.field_15372; other entities go straight to the drink.
		if (entity instanceof class_3222 serverPlayer) {
			class_174.field_1198.method_8821(serverPlayer, stack);
			serverPlayer.method_7259(class_3468.field_15372.method_14956(this));
		}
		IchorRegeneration.drink(entity);
		stack.method_57008(1, entity);
		// If this used the last bottle, the empty bottle is returned in place of the used stack.
		// If bottles remain, a player with method_56992() false gets a separate empty bottle,
		// dropped via method_7328 when method_7394 cannot store it. Non-player entities get none.
		if (stack.method_7960()) {
			return new class_1799(class_1802.field_8469);
		}
		if (entity instanceof class_1657 player && !player.method_56992()) {
			class_1799 bottle = new class_1799(class_1802.field_8469);
			if (!player.method_31548().method_7394(bottle)) {
				player.method_7328(bottle, false);
			}
		}
		return stack;
	}

	private static void addIchorTooltip(Consumer<class_2561> tooltip) {
		tooltip.accept(class_2561.method_43471("tooltip.the_sift.ichor_bottle.unprotected")
				.method_27692(class_124.field_1061));
		tooltip.accept(class_2561.method_43471("tooltip.the_sift.ichor_bottle.absorption_one")
				.method_27692(class_124.field_1080));
		tooltip.accept(class_2561.method_43471("tooltip.the_sift.ichor_bottle.absorption_two")
				.method_27692(class_124.field_1078));
	}

	/**
	 * Shared guard so that repeated registerInteractions calls add only one listener; a second
	 * listener would run fillFromSource twice per use.
	 */
	private static boolean interactionsRegistered = false;

	/**
	 * Registers filling empty bottles from ichor source blocks. Runs only once.
	 */
	public static void registerInteractions() {
		if (interactionsRegistered) {
			return;
		}
		interactionsRegistered = true;
		UseItemCallback.EVENT.register((player, level, hand) -> {
			// Java evaluates arguments left to right, so the held stack is read after
			// fillFromSource has run, and on the server the result carries the new ichor bottle.
			return new class_1271<>(fillFromSource(player, level, hand), player.method_5998(hand));
		});
	}

	private static class_1269 fillFromSource(class_1657 player, class_1937 level, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (!stack.method_31574(class_1802.field_8469) || player.method_7325()) {
			return class_1269.field_5811;
		}
		// A miss or non-block hit, a fluid failing method_15771 or not ICHOR, or a failed
		// method_8505 or method_7343 check returns field_5811 and leaves the stack untouched.
		class_3965 hit = method_7872(level, player, class_3959.class_242.field_1345);
		if (hit.method_17783() != class_239.class_240.field_1332) {
			return class_1269.field_5811;
		}
		class_2338 pos = hit.method_17777();
		class_3610 fluid = level.method_8316(pos);
		if (!fluid.method_15771() || !fluid.method_15772().method_15780(ModFluids.ICHOR)) {
			return class_1269.field_5811;
		}
		if (!level.method_8505(player, pos) || !player.method_7343(pos, hit.method_17780(), stack)) {
			return class_1269.field_5811;
		}
		// Inventory, stat, sound and game event change only on the server, while both sides return
		// field_5812. The ichor source block itself is never removed.
		if (!level.method_8608()) {
			class_1799 filled = new class_1799(ModItems.ICHOR_BOTTLE);
			player.method_6122(hand, class_5328.method_30012(stack, player, filled));
			player.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
			level.method_8396(null, pos, ModSounds.ICHOR_BOTTLE_FILL, class_3419.field_15245, 1.0F, 1.0F);
			level.method_33596(player, class_5712.field_28167, pos);
		}
		return class_1269.field_5812;
	}

	/**
	 * Scoops ichor out of a cauldron into an empty bottle, lowering the
	 * cauldron's fill level.
	 */
	public static class_9062 fillFromCauldron(class_2680 state, class_1937 level, class_2338 pos,
			class_1657 player, class_1268 hand, class_1799 stack) {
		int levelValue = state.method_11654(class_5556.field_27206);
		// A level of zero or less returns field_47731 without touching the stack. Otherwise the
		// server swaps in an ichor bottle and lowers the level through class_5556.method_31650.
		if (levelValue <= 0) {
			return class_9062.field_47731;
		}
		if (!level.method_8608()) {
			class_1799 filled = new class_1799(ModItems.ICHOR_BOTTLE);
			player.method_6122(hand, class_5328.method_30012(stack, player, filled));
			player.method_7281(class_3468.field_15373);
			player.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
			class_5556.method_31650(state, level, pos);
			level.method_8396(null, pos, ModSounds.ICHOR_BOTTLE_FILL, class_3419.field_15245, 1.0F, 1.0F);
			level.method_33596(player, class_5712.field_28167, pos);
		}
		return class_9062.field_47728;
	}
}
