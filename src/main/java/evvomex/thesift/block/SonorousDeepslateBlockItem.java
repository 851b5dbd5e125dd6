/*
 * Block item that adds one tooltip line naming the mode stored in the stack's block-state
 * component.
 */
package evvomex.thesift.block;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_9275;
import net.minecraft.class_9334;

public final class SonorousDeepslateBlockItem extends class_1747 {
	public SonorousDeepslateBlockItem(class_2248 block, class_1792.class_1793 properties) {
		super(block, properties);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
		class_9275 properties = stack.method_57824(class_9334.field_49623);
		// A stack without the component shows HORN, and a component whose mode lookup returns null
		// also falls back to HORN, which matches the block's default state.
		SonorousDeepslateBlock.Mode mode = properties == null
				? SonorousDeepslateBlock.Mode.HORN
				: properties.method_57418(SonorousDeepslateBlock.MODE);
		if (mode == null) {
			mode = SonorousDeepslateBlock.Mode.HORN;
		}

		// Any mode other than HORN is shown as "Note"; the text is styled with field_1054.
		tooltip.add(class_2561.method_43470(mode == SonorousDeepslateBlock.Mode.HORN ? "Horn" : "Note").method_27692(class_124.field_1054));
	}
}
