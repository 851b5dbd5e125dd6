// Stand-in for Minecraft's recipe ingredient (class_1856): a test on item stacks.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    private final Predicate<class_1799> test;

    private class_1856(Predicate<class_1799> test) {
        this.test = test;
    }

    public static class_1856 method_8106(class_6862<class_1792> tag) {
        return new class_1856(stack -> stack.method_31573(tag));
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(stack -> java.util.Arrays.stream(items).anyMatch(item -> stack.method_31574(item.method_8389())));
    }

    /**
     * Minecraft's ingredient has no factory like this. This stub adds one that wraps any
     * predicate.
     */
    public static class_1856 matching(Predicate<class_1799> test) {
        return new class_1856(test);
    }

    @Override
    public boolean test(class_1799 stack) {
        return stack != null && test.test(stack);
    }
}
