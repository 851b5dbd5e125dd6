// Stand-in for Minecraft's vanilla sound events (class_3417): only the members this mod calls.
// Vanilla sound events here carry no id.
package net.minecraft;

public final class class_3417 {
    /**
     * method_14833 gives null for each of these, where every game sound event returns its own
     * identifier.
     */
    public static final class_3414 field_14834 = new class_3414(null);
    public static final class_3414 field_15045 = new class_3414(null);
    public static final class_3414 field_15150 = new class_3414(null);
    public static final class_3414 field_17617 = new class_3414(null);
    public static final class_3414 field_20613 = new class_3414(null);
    public static final class_3414 field_20614 = new class_3414(null);
    public static final class_3414 field_28391 = new class_3414(null);
    public static final class_3414 field_34896 = new class_3414(null);

    private class_3417() {
    }
}
