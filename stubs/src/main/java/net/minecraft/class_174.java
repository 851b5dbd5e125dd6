// Stand-in for Minecraft's vanilla criteria (class_174): only the members this mod calls.
package net.minecraft;

public final class class_174 {
    public static final class_4711 field_24478 = new class_4711();
    public static final class_4711 field_1191 = new class_4711();
    public static final ConsumeItem field_1198 = new ConsumeItem();

    private class_174() {
    }

    /** Consuming an item; whether it completes an advancement depends on advancement data, which is not loaded here. */
    public static final class ConsumeItem {
        public void method_8821(class_3222 player, class_1799 stack) {
        }
    }
}
