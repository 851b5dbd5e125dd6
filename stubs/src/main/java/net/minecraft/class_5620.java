// Stand-in for Minecraft's cauldron interaction (class_5620): what an item does to a cauldron, kept in named maps.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

@FunctionalInterface
public interface class_5620 {
    class_8821 field_27775 = method_32206("empty");

    class_9062 interact(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_1799 stack);

    static class_8821 method_32206(String name) {
        // An item with no entry gives null here, so callers must check; Minecraft's map returns a
        // pass-through default interaction.
        return new class_8821(name, new HashMap<>());
    }

    /** The bucket interactions every cauldron shares: a water bucket fills it with water. */
    static void method_34850(Map<class_1792, class_5620> behaviors) {
        // Only the water bucket here; Minecraft also registers lava and powder snow buckets.
        behaviors.put(class_1802.field_8705, (state, world, pos, player, hand, stack) -> method_32207(world, pos, player, hand, stack,
                class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 3), class_3417.field_14834));
    }

    /** Empties the held item into the cauldron: the hand gets an empty bucket, the cauldron the given state. */
    static class_9062 method_32207(class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_1799 stack,
            class_2680 state, class_3414 sound) {
        if (!world.method_8608()) {
            player.method_6122(hand, class_5328.method_30012(stack, player, new class_1799(class_1802.field_8550)));
            world.method_8501(pos, state);
            world.method_8396(null, pos, sound, class_3419.field_15245, 1.0F, 1.0F);
            world.method_33596(null, class_5712.field_28166, pos);
        }
        return class_9062.field_47728;
    }

    /** Takes the cauldron's content into the held item when the state is full enough; the cauldron is left empty. */
    static class_9062 method_32210(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_1799 stack, class_1799 output, Predicate<class_2680> full, class_3414 sound) {
        if (!full.test(state)) return class_9062.field_47731;
        if (!world.method_8608()) {
            player.method_6122(hand, class_5328.method_30012(stack, player, output));
            world.method_8501(pos, class_2246.field_10593.method_9564());
            world.method_8396(null, pos, sound, class_3419.field_15245, 1.0F, 1.0F);
            world.method_33596(null, class_5712.field_28167, pos);
        }
        return class_9062.field_47728;
    }

    /** A named map from item to interaction. */
    record class_8821(String name, Map<class_1792, class_5620> comp_1982) {
    }
}
