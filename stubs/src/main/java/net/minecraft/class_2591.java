// Stand-in for Minecraft's block entity type (class_2591): makes a block entity for the blocks it is valid for.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> implements evvomex.thesift.mixin.BlockEntityTypeBlocksAccessor {
    public static final class_2591<class_2595> field_11914 = new class_2591<>(class_2595::new, Set.of(class_2246.field_10034));
    /**
     * This and the next type list no valid blocks, unlike Minecraft's sign types, which list their
     * sign blocks, so method_20526 gives false for every state until theSift$setValidBlocks
     * supplies a set.
     */
    public static final class_2591<class_2625> field_11911 = new class_2591<>((pos, state) -> new class_2625(class_2591.field_11911, pos, state), Set.of());
    public static final class_2591<class_2625> field_40330 = new class_2591<>((pos, state) -> new class_2625(class_2591.field_40330, pos, state), Set.of());

    private final class_5559<? extends T> factory;
    private Set<class_2248> field_19315;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.field_19315 = blocks;
    }

    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public boolean method_20526(class_2680 state) {
        return field_19315.contains(state.method_26204());
    }

    /** Collects the factory and the blocks a new type is valid for. */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** The mod's BlockEntityTypeBlocksAccessor, as the mixin system binds it. */
    @Override
    public Set<class_2248> theSift$getValidBlocks() {
        return field_19315;
    }

    @Override
    public void theSift$setValidBlocks(Set<class_2248> blocks) {
        field_19315 = blocks;
    }
}
