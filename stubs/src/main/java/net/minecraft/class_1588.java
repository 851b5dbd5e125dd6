// Stand-in for Minecraft's hostile mob (class_1588): only the members this mod calls.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }

    public boolean method_7076(class_1657 player) {
        return true;
    }

    @Override
    protected boolean method_23734() {
        return true;
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15251;
    }

    // Hostile mobs favour darker positions.
    @Override
    public float method_6144(class_2338 pos, class_4538 level) {
        return -level.method_8314(class_1944.field_9282, pos);
    }
}
