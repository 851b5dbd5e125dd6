/*
 * Block with a ticking block entity and a two-valued MODE property that defaults to HORN. The
 * stack built by method_9574 records the current mode in its block-state component, and
 * SonorousDeepslateBlockItem reads that component back for its tooltip. Ticks go to
 * SonorousDeepslateBlockEntity.tick.
 */
package evvomex.thesift.block;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3542;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9275;
import net.minecraft.class_9334;

public class SonorousDeepslateBlock extends class_2237 {
	public static final MapCodec<SonorousDeepslateBlock> CODEC = method_54094(SonorousDeepslateBlock::new);
	/**
	 * The stored values come from Mode.method_15434, so the property holds the strings "horn" and
	 * "note".
	 */
	public static final class_2754<Mode> MODE = class_2754.method_11850("mode", Mode.class);

	public SonorousDeepslateBlock(class_4970.class_2251 properties) {
		super(properties);
		this.method_9590(this.field_10647.method_11664().method_11657(MODE, Mode.HORN));
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(MODE);
	}

	@Override
	public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
		class_1799 stack = super.method_9574(level, pos, state);
		// If the superclass returns an empty stack, a fresh SONOROUS_DEEPSLATE_ITEM stack is used
		// so the mode is attached to a real item.
		if (stack.method_7960()) {
			stack = new class_1799(ModBlocks.SONOROUS_DEEPSLATE_ITEM);
		}

		// Sets a one-entry map from the property name to the mode's string, for example "mode" to
		// "note", as the stack's block-state component.
		stack.method_57379(class_9334.field_49623, new class_9275(Map.of(
				MODE.method_11899(),
				state.method_11654(MODE).method_15434()
		)));
		return stack;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new SonorousDeepslateBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// The ticker applies only when the type matches SONOROUS_DEEPSLATE_BLOCK_ENTITY.
		return method_31618(type, ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY, (tickLevel, pos, tickState, blockEntity) ->
				SonorousDeepslateBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
	}

	/**
	 * Each constant's string is what MODE and the item component store, so changing one changes
	 * the values that are read back.
	 */
	public enum Mode implements class_3542 {
		HORN("horn"),
		NOTE("note");

		private final String name;

		Mode(String name) {
			this.name = name;
		}

		@Override
		public String method_15434() {
			return this.name;
		}
	}
}
