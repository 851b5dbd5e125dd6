// Stand-in for Minecraft's structure template, a saved box of block infos (class_3499): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private class_2382 size;
    private List<class_3501> blocks;

    /** An empty template of size zero. */
    public class_3499() {
        this(new class_2382(0, 0, 0), List.of());
    }

    /** Block infos hold positions relative to the template's corner. */
    public class_3499(class_2382 size, List<class_3501> blocks) {
        this.size = size;
        this.blocks = List.copyOf(blocks);
    }

    /**
     * Reads a saved template: its size, its palette of block states (an id unknown to the block
     * registry reads as air) and its blocks, each a position, a palette index and optional block entity data.
     */
    public void method_15183(class_2378<class_2248> registry, class_2487 nbt) {
        // Only one "palette" list and the blocks are read; the game also accepts a "palettes" list
        // of alternatives and reads saved entities, which this stub ignores.
        class_2499 sizes = nbt.method_10554("size", class_2520.INT);
        size = new class_2382(number(sizes, 0), number(sizes, 1), number(sizes, 2));
        List<class_2680> palette = new ArrayList<>();
        for (class_2520 entry : nbt.method_10554("palette", class_2520.COMPOUND)) palette.add(state(registry, (class_2487) entry));
        List<class_3501> read = new ArrayList<>();
        for (class_2520 entry : nbt.method_10554("blocks", class_2520.COMPOUND)) {
            class_2487 block = (class_2487) entry;
            class_2499 pos = block.method_10554("pos", class_2520.INT);
            read.add(new class_3501(new class_2338(number(pos, 0), number(pos, 1), number(pos, 2)), palette.get(block.method_10550("state")),
                    block.method_10545("nbt") ? (class_2487) block.method_10580("nbt") : null));
        }
        blocks = List.copyOf(read);
    }

    private static int number(class_2499 list, int index) {
        return ((Number) ((class_2520.Value) list.get(index)).data()).intValue();
    }

    /** The block's default state with each named property that it has set to the saved value. */
    private static class_2680 state(class_2378<class_2248> registry, class_2487 nbt) {
        class_2248 block = registry.method_10223(class_2960.method_60654(nbt.method_10558("Name")));
        if (block == null) return class_2246.field_10124.method_9564();
        class_2680 state = block.method_9564();
        if (nbt.method_10580("Properties") instanceof class_2487 properties) {
            for (String name : properties.method_10541()) {
                class_2769<?> property = block.field_10647.method_11663(name);
                if (property != null) state = with(state, property, properties.method_10558(name));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    public class_2382 method_15160() {
        return size;
    }

    /** Mirrors about the template origin, then rotates about the pivot. */
    public static class_2338 method_15168(class_2338 pos, class_2415 mirror, class_2470 rotation, class_2338 pivot) {
        int x = pos.method_10263();
        int z = pos.method_10260();
        if (mirror == class_2415.field_11300) x = -x;
        else if (mirror != class_2415.field_11302) z = -z;
        return new class_2338(x, pos.method_10264(), z).method_10059(pivot).method_10070(rotation).method_10081(pivot);
    }

    /** The direction after the mirror: field_11300 swaps east and west, the other mirror north and south. */
    static class_2350 mirror(class_2415 mirror, class_2350 direction) {
        if (mirror == class_2415.field_11302) return direction;
        class_2350.class_2351 flipped = mirror == class_2415.field_11300 ? class_2350.class_2351.field_11048 : class_2350.class_2351.field_11051;
        return direction.method_10166() == flipped ? direction.method_10153() : direction;
    }

    private static class_2338 transform(class_3492 settings, class_2338 pos) {
        return method_15168(pos, settings.method_15114(), settings.method_15113(), settings.pivot());
    }

    /** Infos of one block, placed at pos: positions fully transformed, states turned by the rotation only. */
    public List<class_3501> method_16445(class_2338 pos, class_3492 settings, class_2248 block) {
        List<class_3501> result = new ArrayList<>();
        for (class_3501 info : blocks) {
            if (info.comp_1342().method_27852(block)) {
                result.add(new class_3501(transform(settings, info.comp_1341()).method_10081(pos),
                        info.comp_1342().method_26186(settings.method_15113()), info.comp_1343()));
            }
        }
        return result;
    }

    public class_3341 method_16187(class_3492 settings, class_2338 pos) {
        class_2338 a = transform(settings, class_2338.field_10980).method_10081(pos);
        class_2338 b = transform(settings, new class_2338(size.method_10263() - 1, size.method_10264() - 1,
                size.method_10260() - 1)).method_10081(pos);
        return new class_3341(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
                Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10263(), b.method_10263()),
                Math.max(a.method_10264(), b.method_10264()), Math.max(a.method_10260(), b.method_10260()));
    }

    /**
     * Moves every info to its place in the world, runs the settings' processors over the list, then
     * writes each state mirrored and rotated. False when the template holds no blocks.
     */
    public boolean method_15172(class_5425 level, class_2338 pos, class_2338 pivot, class_3492 settings,
            class_5819 random, int flags) {
        if (blocks.isEmpty()) return false;
        List<class_3501> placed = new ArrayList<>();
        for (class_3501 info : blocks) {
            placed.add(new class_3501(transform(settings, info.comp_1341()).method_10081(pos), info.comp_1342(), info.comp_1343()));
        }
        List<class_3501> original = List.copyOf(placed);
        // Only each processor's whole-list pass runs here; the game first calls every processor's
        // per-block hook, where a null result drops that block.
        for (class_3491 processor : settings.processors()) {
            placed = processor.method_49887(level, pos, pivot, original, placed, settings);
        }
        for (class_3501 info : placed) {
            class_2680 state = info.comp_1342().method_26185(settings.method_15114()).method_26186(settings.method_15113());
            // Only the state is written: the block entity data in comp_1343 is dropped, and no
            // waterlogging, neighbour updates or entities follow, all of which the game's
            // placement handles.
            level.method_8652(info.comp_1341(), state, flags);
        }
        return true;
    }

    /** One block of a template: where it is, its state and its block entity data (null for none). */
    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
