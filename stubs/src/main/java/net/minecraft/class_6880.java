// Stand-in for Minecraft's registry entry holder (class_6880): only the members this mod calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    default boolean method_40225(class_5321<T> key) {
        return method_40230().map(k -> k.equals(key)).orElse(false);
    }

    /** A holder of a value that is not in any registry: no key, no tags. */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            public T comp_349() {
                return value;
            }

            public Optional<class_5321<T>> method_40230() {
                return Optional.empty();
            }

            public boolean method_40220(class_6862<T> tag) {
                return false;
            }

            @Override
            public String toString() {
                return "Direct{" + value + "}";
            }
        };
    }

    /** A registered entry: its registry, key and value, and the tags bound to it. */
    class class_6883<T> implements class_6880<T> {
        private final class_2370<T> owner;
        private final class_5321<T> key;
        private final T value;
        final Set<class_6862<T>> tags = new HashSet<>();

        class_6883(class_2370<T> owner, class_5321<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public T comp_349() {
            return value;
        }

        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        public class_5321<T> method_40237() {
            return key;
        }

        /** Bound to the tag, or listed by its registry's tag files. */
        public boolean method_40220(class_6862<T> tag) {
            // Minecraft's entry throws until its tags are bound. This stub never throws, and it
            // also checks the owning registry's tagged ids.
            return tags.contains(tag) || owner.tagged(tag.comp_327()).contains(key.method_29177());
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
