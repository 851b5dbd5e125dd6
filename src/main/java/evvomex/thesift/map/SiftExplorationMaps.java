/*
 * Defines the four Sift destination kinds and builds explorer stacks for them. initialize must run
 * once first: it registers one class_9428 per kind, stores it in that kind, and registers the loot
 * function type. create works only in the Sift dimension. It searches for the kind's structure tag
 * near the origin. For LAIR it narrows the target to the position of the first corridor piece.
 * createAt then builds the stack with the marker, the translated name and the kind's color.
 */
package evvomex.thesift.map;

import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_3790;
import net.minecraft.class_5321;
import net.minecraft.class_5339;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9294;
import net.minecraft.class_9334;
import net.minecraft.class_9428;

public final class SiftExplorationMaps {
    /**
     * Makes initialize a no-op after the first call, so the ids are never registered twice.
     */
    private static boolean initialized;

    private SiftExplorationMaps() {}

    /**
     * structureId is used as the codec string, the decoration id, the structure key path and part
     * of the tag and marker ids. itemId only feeds translationKey. color goes into both the
     * decoration and the stack's class_9294 component.
     */
    public enum Kind {
        WASTES("abandoned_camp_wastes", "abandoned_camp_wastes_map", 0xB8342C),
        OVERGROWN("abandoned_camp_overgrown", "abandoned_camp_overgrown_map", 0x98F4E4),
        CORAL("abandoned_camp_coral", "abandoned_camp_coral_map", 0xBACFD4),
        LAIR("sculkers_lair", "buried_sculkers_lair_map", 0x3D5B45);

        public final String structureId;
        public final String itemId;
        public final int color;
        /**
         * Assigned by initialize; decoration() relies on it having run.
         */
        private class_9428 decoration;

        Kind(String structureId, String itemId, int color) {
            this.structureId = structureId;
            this.itemId = itemId;
            this.color = color;
        }

        public String translationKey() {
            return "item.the_sift." + itemId;
        }

        /**
         * For example, WASTES gives "the_sift:abandoned_camp_wastes". fromMarkerId maps such a
         * string back to its kind.
         */
        public String markerId() {
            return "the_sift:" + structureId;
        }

        /**
         * For LAIR this is the tag the_sift:on_sculkers_lair_maps, which create searches for.
         */
        public class_6862<class_3195> destination() {
            return class_6862.method_40092(class_7924.field_41246, id("on_" + structureId + "_maps"));
        }

        public class_5321<class_3195> structureKey() {
            return class_5321.method_29179(class_7924.field_41246, id(structureId));
        }

        public class_6880<class_9428> decoration() {
            return class_7923.field_50078.method_47983(decoration);
        }
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655("the_sift", path);
    }

    /**
     * Linear scan over the kinds. A miss throws, and the codec turns that into a DataResult error.
     */
    public static Kind byId(String id) {
        for (Kind kind : Kind.values()) {
            if (kind.structureId.equals(id)) {
                return kind;
            }
        }
        throw new IllegalArgumentException("Unknown Sift explorer map destination: " + id);
    }

    /**
     * Unlike byId, an unknown marker yields null, so callers have to check the result.
     */
    public static Kind fromMarkerId(String id) {
        for (Kind kind : Kind.values()) {
            if (kind.markerId().equals(id)) {
                return kind;
            }
        }
        return null;
    }

    public static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (Kind kind : Kind.values()) {
            kind.decoration = ModRegistration.register(class_7923.field_50078, id(kind.structureId),
                    new class_9428(id(kind.structureId), true, kind.color, true, true));
        }
        SiftExplorationMapFunction.TYPE = ModRegistration.register(class_7923.field_41134, id("exploration_map"),
                new class_5339<>(SiftExplorationMapFunction.CODEC));
    }

    public static class_1799 create(class_3218 level, Kind kind, class_2338 origin) {
        // In any level other than TheSiftDimension.LEVEL_KEY, nothing is searched and field_8037
        // is returned.
        if (!level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) {
            return class_1799.field_8037;
        }
        // Resolves the kind's structureKey in the level's structure registry and reads the value
        // with comp_349.
        class_3195 structure = level.method_30349().method_46762(class_7924.field_41246)
                .method_46747(kind.structureKey()).comp_349();
        // When the start found at the origin passes both method_16657 and method_14979, it is
        // handed to method_39784 before the tag search runs.
        class_3449 source = level.method_27056().method_28388(origin, structure);
        if (source.method_16657() && source.method_14979()) {
            level.method_27056().method_39784(source);
        }
        // Searches for the kind's destination tag from the origin, with arguments 100 and true. A
        // null result means no match, and field_8037 is returned.
        class_2338 located = level.method_8487(kind.destination(), origin, 100, true);
        if (located == null) {
            return class_1799.field_8037;
        }
        class_2338 target = located;
        // For the lair the found position is not used directly. The chunk holding it is loaded at
        // field_16423; the coordinates are shifted right by 4, so x = 37 gives chunk 2 and x = -1
        // gives -1. That chunk's start for the structure then supplies the first corridor target,
        // and a missing target yields field_8037.
        if (kind == Kind.LAIR) {
            class_2791 chunk = level.method_22342(located.method_10263() >> 4, located.method_10260() >> 4,
                    class_2806.field_16423);
            target = firstCorridorTarget(chunk.method_12181(structure));
            if (target == null) {
                return class_1799.field_8037;
            }
        }
        return createAt(level, kind, target);
    }

    /**
     * Yields null for a null start, a start failing method_16657, one with no pieces, or one whose
     * first piece is not a class_3790. Otherwise it returns that root piece's
     * method_14935().method_22874() position.
     */
    public static class_2338 firstCorridorTarget(class_3449 start) {
        if (start == null || !start.method_16657() || start.method_14963().isEmpty()
                || !(start.method_14963().get(0) instanceof class_3790 root)) {
            return null;
        }
        return root.method_14935().method_22874();
    }

    public static class_1799 createAt(class_3218 level, Kind kind, class_2338 target) {
        // The stack is made from the target's x and z with (byte) 2, true, true. method_8002 runs
        // on it before method_110 adds the kind's marker id and decoration. Then the translatable
        // name and the color component are set.
        class_1799 stack = class_1806.method_8005(level, target.method_10263(), target.method_10260(), (byte) 2, true, true);
        class_1806.method_8002(level, stack);
        class_22.method_110(stack, target, kind.markerId(), kind.decoration());
        stack.method_57379(class_9334.field_50239, class_2561.method_43471(kind.translationKey()));
        stack.method_57379(class_9334.field_49645, new class_9294(kind.color));
        return stack;
    }
}
