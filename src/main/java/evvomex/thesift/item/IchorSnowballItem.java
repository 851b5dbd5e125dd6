/*
 * Throws like its parent class_1823, but refuses while player.method_7357().method_7904 reports
 * this item. After each throw it sets this item on method_7357 with the value 10.
 */
package evvomex.thesift.item;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1823;
import net.minecraft.class_1937;

/**
 * A snowball to be thrown... pretty much like a normal snowball? But made
 * out of ichor.
 */
public final class IchorSnowballItem extends class_1823 {
	public IchorSnowballItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 slot = player.method_5998(hand);
		slot.method_7972();
		// While this item is blocked, the held stack comes back through method_22431 and super is
		// never called, so nothing is thrown or spent.
		if (player.method_7357().method_7904(this)) {
			return class_1271.method_22431(slot);
		}
		class_1271<class_1799> result = super.method_7836(level, player, hand);
		player.method_7357().method_7906(this, 10);
		return result;
	}
}
