// Stand-in for Minecraft's crop block (class_2302): an age property that random ticks and bone meal raise.
package net.minecraft;

public class class_2302 extends class_2261 implements class_2256 {
    public class_2302(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(method_9824());
    }

    protected class_2758 method_9824() {
        return class_2741.field_12556;
    }

    public int method_9827() {
        return method_9824().method_11898().get(method_9824().method_11898().size() - 1);
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(method_9824());
    }

    public class_2680 method_9828(int age) {
        return method_9564().method_11657(method_9824(), age);
    }

    public final boolean method_9825(class_2680 state) {
        return method_9829(state) >= method_9827();
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return !method_9825(state);
    }

    @Override
    protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_27852(class_2246.field_10362);
    }

    /** Grows one stage. */
    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        int age = method_9829(state);
        // Grows on every random tick here; Minecraft's crop first needs light level 9 and then
        // grows only by a chance set by farmland moisture.
        if (age < method_9827()) world.method_8652(pos, method_9828(age + 1), 2);
    }

    protected int method_9831(class_1937 world) {
        // Fixed at 1 here; Minecraft's crop gives a random 2 to 5 stages per bone meal.
        return 1;
    }

    public void method_9826(class_1937 world, class_2338 pos, class_2680 state) {
        int age = Math.min(method_9829(state) + method_9831(world), method_9827());
        world.method_8652(pos, method_9828(age), 2);
    }

    protected class_1935 method_9832() {
        return this;
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        return !method_9825(state);
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        method_9826(world, pos, state);
    }
}
