// Stand-in for Minecraft's block predicate placement filter (class_6658): only the members this mod calls.
package net.minecraft;

import java.util.stream.Stream;

public class class_6658 extends class_6797 {
    private final class_6646 predicate;

    private class_6658(class_6646 predicate) {
        this.predicate = predicate;
    }

    public static class_6658 method_39618(class_6646 predicate) {
        return new class_6658(predicate);
    }

    @Override
    public Stream<class_2338> positions(class_5281 level, class_5819 random, class_2338 pos) {
        return predicate.test(level, pos) ? Stream.of(pos) : Stream.empty();
    }
}
