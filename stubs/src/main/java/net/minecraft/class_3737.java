// Stand-in for Minecraft's waterloggable block interface (class_3737): water kept in the block's waterlogged property.
package net.minecraft;

public interface class_3737 extends class_2263 {
    @Override
    default class_1799 method_9700(class_1657 player, class_1936 world, class_2338 pos, class_2680 state) {
        // A state without the waterlogged property gives an empty stack here; Minecraft reads the
        // property and throws.
        if (!state.method_28498(class_2741.field_12508) || !state.method_11654(class_2741.field_12508)) return class_1799.field_8037;
        world.method_8652(pos, state.method_11657(class_2741.field_12508, false), 3);
        if (!state.method_26184(world, pos)) world.method_22352(pos, true);
        return new class_1799(class_3612.field_15910.method_15774());
    }
}
