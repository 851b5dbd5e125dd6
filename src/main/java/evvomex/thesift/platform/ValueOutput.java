/*
 * Writes values into a compound tag. Primitive puts store directly under their key, replacing any
 * earlier value. Codec-based writes encode through registry-aware ops built from the lookup passed
 * in.
 */
package evvomex.thesift.platform;

import com.mojang.serialization.Codec;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_6903;
import net.minecraft.class_7225;

public final class ValueOutput {
    private final class_2487 tag;
    private final class_6903<class_2520> ops;

    public ValueOutput(class_2487 tag, class_7225.class_7874 registries) {
        this.tag = tag;
        this.ops = registries.method_57093(class_2509.field_11560);
    }

    public void putInt(String key, int value) {
        tag.method_10569(key, value);
    }

    public void putLong(String key, long value) {
        tag.method_10544(key, value);
    }

    public void putDouble(String key, double value) {
        tag.method_10549(key, value);
    }

    public void putFloat(String key, float value) {
        tag.method_10548(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.method_10556(key, value);
    }

    public void putString(String key, String value) {
        tag.method_10582(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        // getOrThrow makes an encoding error throw instead of leaving the key unset.
        tag.method_10566(key, codec.encodeStart(ops, value).getOrThrow());
    }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        // The empty list is attached to the tag before any element is added, so later add calls on
        // the returned wrapper fill it in place. Calling list again with the same key replaces it
        // with a new empty list.
        class_2499 list = new class_2499();
        tag.method_10566(key, list);
        return new TypedOutputList<>(list, codec, ops);
    }

    public record TypedOutputList<T>(class_2499 list, Codec<T> codec, class_6903<class_2520> ops) {
        /**
         * Each element is encoded on its own and then appended. An element that fails to encode
         * throws, and the elements added before it stay in the list.
         */
        public void add(T value) {
            list.add(codec.encodeStart(ops, value).getOrThrow());
        }
    }
}
