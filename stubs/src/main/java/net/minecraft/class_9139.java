// Stand-in for Minecraft's packet codec (class_9139): only the members this mod calls.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec for a value with one field, read and written through the given codec. */
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> getter, Function<T1, C> factory) {
        return new class_9139<>() {
            public C decode(B buffer) {
                return factory.apply(codec.decode(buffer));
            }

            public void encode(B buffer, C value) {
                codec.encode(buffer, getter.apply(value));
            }
        };
    }

    /** A codec for a value with two fields, read and written in order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> first, Function<C, T1> firstGetter,
            class_9139<? super B, T2> second, Function<C, T2> secondGetter, BiFunction<T1, T2, C> factory) {
        return new class_9139<>() {
            public C decode(B buffer) {
                T1 one = first.decode(buffer);
                return factory.apply(one, second.decode(buffer));
            }

            public void encode(B buffer, C value) {
                first.encode(buffer, firstGetter.apply(value));
                second.encode(buffer, secondGetter.apply(value));
            }
        };
    }
}
