/*
 * An elytra whose tooltip adds one translated line tinted with the color 0x4FA789.
 */
package evvomex.thesift.item;

import java.util.List;

import net.minecraft.class_1770;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * An elytra that adds a colored flight line to its tooltip.
 */
public final class MonarchElytraItem extends class_1770 {
	public MonarchElytraItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
			class_1836 flag) {
		// super runs first, so the flight line comes after every parent line.
		super.method_7851(stack, context, tooltip, flag);
		tooltip.add(class_2561.method_43471("item.the_sift.monarch_elytra.flight")
				.method_27694(style -> style.method_36139(0x4FA789)));
	}
}
