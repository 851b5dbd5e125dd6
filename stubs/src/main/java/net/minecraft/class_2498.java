// Stand-in for Minecraft's block sound group (class_2498): only the members this mod calls.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_29033 = new class_2498(1.0F, 1.0F, new class_3414(null), new class_3414(null),
            new class_3414(null), new class_3414(null), new class_3414(null));

    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;
    private final class_3414 fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
            class_3414 hitSound, class_3414 fallSound) {
        // Volume and pitch are dropped here, unlike the game's sound group, which keeps and
        // returns them.
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    public class_3414 method_10595() {
        return breakSound;
    }

    public class_3414 method_10594() {
        return stepSound;
    }

    public class_3414 method_10598() {
        return placeSound;
    }

    public class_3414 method_10596() {
        return hitSound;
    }

    public class_3414 method_10593() {
        return fallSound;
    }
}
