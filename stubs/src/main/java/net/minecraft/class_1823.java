// Stand-in for Minecraft's snowball item (class_1823): only the members this mod calls.
package net.minecraft;

public class class_1823 extends class_1792 implements class_9463 {
    public class_1823(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // No throw sound plays here, unlike the game, which plays the snowball throw sound on
        // every use.
        if (!level.method_8608()) {
            class_1680 snowball = new class_1680(level, player);
            snowball.method_16940(stack);
            snowball.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.5F, 1.0F);
            level.method_8649(snowball);
        }
        player.method_7259(class_3468.field_15372.method_14956(this));
        stack.method_57008(1, player);
        return class_1271.method_29237(stack, level.method_8608());
    }

    /** The snowball a dispenser throws: at the given position, carrying the stack's item. */
    @Override
    public class_1676 method_58648(class_1937 level, class_2374 position, class_1799 stack, class_2350 direction) {
        class_1680 snowball = new class_1680(class_1299.SNOWBALL, level);
        snowball.method_5814(position.method_10216(), position.method_10214(), position.method_10215());
        snowball.method_16940(stack);
        return snowball;
    }
}
