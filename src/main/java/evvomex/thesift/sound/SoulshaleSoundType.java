/*
 * Subclasses class_2498 as a singleton whose five overridden getters return ModSounds soulshale
 * sounds, so callers see those sounds rather than the values handed to the super constructor.
 */
package evvomex.thesift.sound;

import net.minecraft.class_2498;
import net.minecraft.class_3414;

public final class SoulshaleSoundType extends class_2498 {
    /**
     * This is the only instance because the constructor is private, so code that needs these
     * sounds should reuse it.
     */
    public static final SoulshaleSoundType INSTANCE = new SoulshaleSoundType();

    private SoulshaleSoundType() {
        // Base sounds come from an existing group; the getters below return the custom ones.
        super(1.0f, 1.0f,
                class_2498.field_29033.method_10595(),
                class_2498.field_29033.method_10594(),
                class_2498.field_29033.method_10598(),
                class_2498.field_29033.method_10596(),
                class_2498.field_29033.method_10593()
        );
    }

    @Override
    public class_3414 method_10595() {
        return ModSounds.SOULSHALE_BREAK;
    }

    @Override
    public class_3414 method_10594() {
        return ModSounds.SOULSHALE_STEP;
    }

    @Override
    public class_3414 method_10598() {
        return ModSounds.SOULSHALE_PLACE;
    }

    @Override
    public class_3414 method_10596() {
        return ModSounds.SOULSHALE_HIT;
    }

    @Override
    public class_3414 method_10593() {
        // Returns the same step sound as method_10594, so these two getters share one sound.
        return ModSounds.SOULSHALE_STEP;
    }
}
