// Stand-in for Minecraft's chunk of a live level (class_2818): only the members this mod calls.
package net.minecraft;

public class class_2818 extends class_2791 {
    private final class_1937 world;

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world);
        this.world = world;
    }

    public class_1937 method_12200() {
        return world;
    }

    public class_2806 method_12009() {
        return class_2806.field_12803;
    }

    /** Also keeps block entities in step: a new block that provides one gets it, a replaced block loses its own. */
    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        class_2680 old = super.method_12010(pos, state, moved);
        if (old == null) return null;
        class_2338 at = pos.method_10062();
        // No replaced or added callbacks run on the old and new blocks here, unlike Minecraft,
        // which calls both on the server.
        if (old.method_26204() != state.method_26204()) blockEntities.remove(at);
        method_12201(at, class_2819.field_12860);
        return old;
    }

    /** The block entity at the position; with field_12860 one is made when the block provides it and none exists. */
    public class_2586 method_12201(class_2338 pos, class_2819 creation) {
        class_2338 at = pos.method_10062();
        class_2586 existing = blockEntities.get(at);
        if (existing != null || creation != class_2819.field_12860) return existing;
        class_2680 state = method_8320(at);
        if (!(state.method_26204() instanceof class_2343 provider)) return null;
        class_2586 made = provider.method_10123(at, state);
        if (made != null) {
            made.method_31662(world);
            blockEntities.put(at, made);
        }
        return made;
    }

    /** Block ticks scheduled through the chunk join the level's. */
    public class_6757<class_2248> method_12013() {
        return world.blockTicks::add;
    }

    /** Work to run on a chunk once it is loaded. */
    public interface class_6829 {
    }

    public enum class_2819 {
        field_12860
    }
}
