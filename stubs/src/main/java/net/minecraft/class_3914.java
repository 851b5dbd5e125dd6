// Stand-in for Minecraft's screen handler context (class_3914): only the members this mod calls.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;

public interface class_3914 {
    <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> getter);

    default <T> T method_17396(BiFunction<class_1937, class_2338, T> getter, T fallback) {
        return method_17395(getter).orElse(fallback);
    }

    static class_3914 method_17392(class_1937 level, class_2338 pos) {
        return new class_3914() {
            public <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> getter) {
                return Optional.ofNullable(getter.apply(level, pos));
            }
        };
    }
}
