// Stand-in for Minecraft's bucket item (class_1755): takes up or places one source of its fluid.
package net.minecraft;

public class class_1755 extends class_1792 {
    protected final class_3611 field_7905;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.field_7905 = fluid;
    }

    /** What is left in the hand after emptying: an empty bucket, or the same stack for a creative player. */
    public static class_1799 method_7732(class_1799 stack, class_1657 player) {
        return player.method_31549().field_7477 ? stack : new class_1799(class_1802.field_8550);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        boolean empty = field_7905 == class_3612.field_15906;
        class_3965 hit = method_7872(world, user, empty ? class_3959.class_242.field_1345 : class_3959.class_242.field_1348);
        if (hit.method_17783() != class_239.class_240.field_1332) return class_1271.method_22430(stack);
        class_2338 pos = hit.method_17777();
        class_2350 side = hit.method_17780();
        class_2338 next = pos.method_10093(side);
        if (!world.method_8505(user, pos) || !user.method_7343(next, side, stack)) return class_1271.method_22431(stack);
        if (empty) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof class_2263 drainable) {
                class_1799 filled = drainable.method_9700(user, world, pos, state);
                if (!filled.method_7960()) {
                    return class_1271.method_29237(class_5328.method_30012(stack, user, filled), world.method_8608());
                }
            }
            return class_1271.method_22431(stack);
        }
        class_2338 target = world.method_8320(pos).method_45474() ? pos : next;
        if (method_7731(user, world, target, hit)) return class_1271.method_29237(method_7732(stack, user), world.method_8608());
        return class_1271.method_22431(stack);
    }

    /** Places a source of the fluid where the block is air or replaceable. */
    public boolean method_7731(class_1657 player, class_1937 world, class_2338 pos, class_3965 hit) {
        // Unlike Minecraft's bucket, this stub never fills a waterloggable block, never evaporates
        // water in an ultrawarm dimension and plays no sound. It only sets a source block where
        // the target is air or replaceable.
        if (!(field_7905 instanceof class_3609 flowing)) return false;
        class_2680 state = world.method_8320(pos);
        if (!state.method_26215() && !state.method_45474()) return false;
        world.method_8652(pos, flowing.method_15729(false).method_15759(), 11);
        method_7727(player, world, pos);
        return true;
    }

    protected void method_7727(class_1657 player, class_1936 world, class_2338 pos) {
    }
}
