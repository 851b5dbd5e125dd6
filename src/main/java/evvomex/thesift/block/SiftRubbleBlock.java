/*
 * Block that adds only a codec and a colour to its superclass; method_10130 returns the same
 * constant value whatever the state or position.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class SiftRubbleBlock extends class_2346 {
	public static final MapCodec<SiftRubbleBlock> CODEC = method_54094(SiftRubbleBlock::new);

	public SiftRubbleBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2346> method_53969() {
		return CODEC;
	}

	@Override
	public int method_10130(class_2680 state, class_1922 level, class_2338 pos) {
		return 0x627773;
	}
}
