// Stand-in for Minecraft's projectile item (class_9463): only the members this mod calls.
package net.minecraft;

public interface class_9463 {
    class_1676 method_58648(class_1937 level, class_2374 position, class_1799 stack, class_2350 direction);

    default class_9464 method_58653() {
        return class_9464.method_58663().method_58664();
    }

    /** How a dispenser launches the projectile. */
    record class_9464(float power) {
        public static Builder method_58663() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * Minecraft's settings also carry an uncertainty, default 6, that this record lacks.
             */
            private float power = 1.1F;

            public Builder method_58669(float power) {
                this.power = power;
                return this;
            }

            public class_9464 method_58664() {
                return new class_9464(power);
            }
        }
    }
}
