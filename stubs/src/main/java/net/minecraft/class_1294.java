// Stand-in for Minecraft's vanilla status effects (class_1294): only the effects this mod names.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5924 = effect(new class_1291());
    public static final class_6880<class_1291> field_5899 = effect(new class_1291());
    public static final class_6880<class_1291> field_5919 = effect(new class_1291());
    public static final class_6880<class_1291> field_38092 = effect(new class_1291());
    /** Instant harm: 6 magic damage, doubled per amplifier level. */
    public static final class_6880<class_1291> field_5921 = effect(new class_1291() {
        @Override
        public void method_5564(class_1297 source, class_1297 attacker, class_1309 target, int amplifier, double proximity) {
            // Ignores proximity, source and attacker, whereas the game scales damage by proximity,
            // heals undead targets and makes damage with a source indirect magic.
            target.method_5643(target.method_48923().method_48831(), (float) (6 << amplifier));
        }
    });

    private static class_6880<class_1291> effect(class_1291 effect) {
        return class_6880.method_40223(effect);
    }
}
