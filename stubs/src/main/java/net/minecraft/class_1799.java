// Stand-in for Minecraft's item stack (class_1799): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    /** Stored as {id, count}; the id is the item's id in the item registry. Components are not stored. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            class_2960 id = stack.method_7960() ? null : class_7923.field_41178.method_10221(stack.item);
            if (id == null) {
                return DataResult.error(() -> "Cannot encode stack " + stack);
            }
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(id.toString()));
            map.put("count", ops.createNumeric(stack.count));
            return DataResult.success(ops.createMap(map));
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T id = map.get("id");
                if (id == null) {
                    return DataResult.error(() -> "No item id");
                }
                return ops.getStringValue(id).flatMap(name -> {
                    class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(name));
                    if (item == null) {
                        return DataResult.error(() -> "Unknown item " + name);
                    }
                    T count = map.get("count");
                    int amount = count == null ? 1 : ops.getNumberValue(count).map(Number::intValue).result().orElse(1);
                    return DataResult.success(new class_1799(item, amount));
                });
            });
        }
    };

    /** Stack data: damage taken. */
    static final class_9331<Integer> DAMAGE = new class_9331<>("damage");

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item == null ? null : item.method_8389(), count);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) components.putAll(item.components);
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        // An empty stack gives null here, unlike the game, which returns the air item.
        return method_7960() ? null : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !method_7960() && class_7923.field_41178.method_47983(item).method_40220(tag);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return method_7960() ? 0 : item.method_7882();
    }

    public int method_7936() {
        return method_7960() ? 0 : item.method_7841();
    }

    public int method_7919() {
        Integer damage = method_57824(DAMAGE);
        return damage == null ? 0 : damage;
    }

    /** No damage is stored as no component, so an undamaged stack matches a new one. */
    public void method_7974(int damage) {
        method_57379(DAMAGE, damage > 0 ? damage : null);
    }

    private static boolean creative(class_1309 entity) {
        return entity instanceof class_1657 player && player.method_31549().field_7477;
    }

    /** Takes the amount unless the entity is a creative player. */
    public void method_57008(int amount, class_1309 entity) {
        if (!creative(entity)) {
            method_7934(amount);
        }
    }

    /** Adds damage (not to creative players); a stack whose damage reaches its maximum breaks and loses one item. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // The slot is unused and Unbreaking never lowers the amount in this stub, unlike the game,
        // which applies Unbreaking and uses the slot for the break effect.
        if (method_7936() <= 0 || creative(entity)) {
            return;
        }
        int damage = method_7919() + amount;
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
        } else {
            method_7974(damage);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) (value == null ? components.remove(type) : components.put(type, value));
        return previous;
    }

    /** Adds an enchantment at the given level, keeping the others. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 current = method_57824(class_9304.ENCHANTMENTS);
        method_57379(class_9304.ENCHANTMENTS, (current == null ? new class_9304(Map.of()) : current).with(enchantment, level));
    }

    /** Enchanted stacks glint. */
    public boolean method_7958() {
        // This stub looks only at enchantments, unlike the game, which first honours a glint
        // override component and the item's own glint rule.
        class_9304 enchantments = method_57824(class_9304.ENCHANTMENTS);
        return enchantments != null && !enchantments.method_57543();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_7972();
        split.method_7939(taken);
        method_7934(taken);
        return split;
    }

    /** Same item and same components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    @Override
    public String toString() {
        return method_7947() + " " + (method_7960() ? "air" : Objects.toString(item));
    }
}
