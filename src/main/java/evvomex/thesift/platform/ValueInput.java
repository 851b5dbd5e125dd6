/*
 * Reads values back from a compound tag with defaults. The primitive getters return a fallback, or
 * an empty Optional, when the key is missing or fails the type check. Codec reads decode the
 * stored element through dynamic ops that carry the registry lookup given at construction.
 */
package evvomex.thesift.platform;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_6903;
import net.minecraft.class_7225;

public final class ValueInput {
    private final class_2487 tag;
    private final class_6903<class_2520> ops;

    public ValueInput(class_2487 tag, class_7225.class_7874 registries) {
        this.tag = tag;
        // Built once per instance, so every codec read shares the same registry-aware ops.
        this.ops = registries.method_57093(class_2509.field_11560);
    }

    public int getIntOr(String key, int fallback) {
        return tag.method_10573(key, 99) ? tag.method_10550(key) : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return tag.method_10573(key, 99) ? tag.method_10537(key) : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return tag.method_10573(key, 99) ? tag.method_10574(key) : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return tag.method_10573(key, 99) ? tag.method_10583(key) : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.method_10573(key, 99) ? tag.method_10577(key) : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return tag.method_10573(key, 8) ? tag.method_10558(key) : fallback;
    }

    public Optional<Long> getLong(String key) {
        return tag.method_10573(key, 99) ? Optional.of(tag.method_10537(key)) : Optional.empty();
    }

    public Optional<String> getString(String key) {
        return tag.method_10573(key, 8) ? Optional.of(tag.method_10558(key)) : Optional.empty();
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        // Presence is checked for any tag type. A tag the codec cannot decode also gives empty,
        // because result() drops the error instead of throwing.
        return tag.method_10545(key) ? codec.parse(ops, tag.method_10580(key)).result() : Optional.empty();
    }

    /**
     * A missing key and a decode error both give an immutable empty list, so callers never receive
     * null.
     */
    public <T> List<T> listOrEmpty(String key, Codec<T> codec) {
        return read(key, codec.listOf()).orElse(List.of());
    }
}
