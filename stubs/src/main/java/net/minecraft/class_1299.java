// Stand-in for Minecraft's entity type (class_1299): factory, spawn group and size; only the members this mod calls.
package net.minecraft;

import java.util.function.Consumer;

public class class_1299<T extends class_1297> {
    /**
     * Chicken, pig and sniffer get no factory, and every type here gets a null spawn group. So
     * method_5883 gives null for these three and method_5891 gives null for all, unlike Minecraft,
     * which builds these animals and files each type under a group.
     */
    public static final class_1299<class_1429> field_6132 = class_1300.<class_1429>method_5903(null, null).method_17687(0.4F, 0.7F).method_5905("minecraft:chicken");
    public static final class_1299<class_1429> field_6093 = class_1300.<class_1429>method_5903(null, null).method_17687(0.9F, 0.9F).method_5905("minecraft:pig");
    public static final class_1299<class_1680> SNOWBALL = class_1300.<class_1680>method_5903(class_1680::new, null).method_17687(0.25F, 0.25F).method_5905("minecraft:snowball");
    public static final class_1299<class_1542> ITEM = class_1300.<class_1542>method_5903(class_1542::new, null).method_17687(0.25F, 0.25F).method_5905("minecraft:item");
    public static final class_1299<class_1295> AREA_EFFECT_CLOUD = class_1300.<class_1295>method_5903(class_1295::new, null).method_17687(6.0F, 0.5F).method_5905("minecraft:area_effect_cloud");
    public static final class_1299<class_1657> PLAYER = class_1300.<class_1657>method_5903(null, null).method_17687(0.6F, 1.8F).method_55687(1.62F).method_5905("minecraft:player");
    public static final class_1299<class_1429> field_42622 = class_1300.<class_1429>method_5903(null, null).method_17687(1.9F, 1.75F).method_5905("minecraft:sniffer");

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private final String id;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune, String id) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.id = id;
    }

    // A new entity of this type in the level, or null when the type has no factory.
    public T method_5883(class_1937 level) {
        return factory == null ? null : factory.create(this, level);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public float method_17685() {
        return dimensions.width();
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public boolean method_19946() {
        return fireImmune;
    }

    // "entity.<namespace>.<path>" from the registry id, or from the id given to the builder when unregistered.
    public String method_5882() {
        class_2960 key = class_7923.field_41177.method_10221(this);
        String name = key != null ? key.method_12836() + ":" + key.method_12832() : id.contains(":") ? id : "minecraft:" + id;
        return "entity." + name.replace(':', '.');
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    public class_6880<class_1299<?>> method_40124() {
        return class_7923.field_41177.method_47983(this);
    }

    // Copies what the stack carries for the entity; stacks carry nothing for entities here.
    public static <E extends class_1297> Consumer<E> method_48009(class_3218 level, class_1799 stack, class_1657 player) {
        // Returns a consumer that does nothing, unlike Minecraft, whose copier applies the stack's
        // custom name and stored entity data to the new entity.
        return entity -> { };
    }

    @Override
    public String toString() {
        return id;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = class_4048.changing(0.6F, 1.8F);
        private Float eyeHeight;
        private boolean fireImmune;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = class_4048.changing(width, height);
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_19947() {
            fireImmune = true;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            class_4048 size = eyeHeight == null ? dimensions : dimensions.withEyeHeight(eyeHeight);
            return new class_1299<>(factory, spawnGroup, size, fireImmune, id);
        }
    }
}
