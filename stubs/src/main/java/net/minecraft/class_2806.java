// Stand-in for Minecraft's chunk generation status (class_2806): only the members this mod calls.
package net.minecraft;

public final class class_2806 {
    private static int count;

    /**
     * Only six statuses exist here; Minecraft has more between them, such as biomes and surface,
     * in the same relative order.
     */
    public static final class_2806 field_12798 = new class_2806("empty");
    public static final class_2806 field_16423 = new class_2806("structure_starts");
    public static final class_2806 field_16422 = new class_2806("structure_references");
    public static final class_2806 field_12804 = new class_2806("noise");
    public static final class_2806 field_12795 = new class_2806("features");
    public static final class_2806 field_12803 = new class_2806("full");

    private final String name;
    private final int index;

    private class_2806(String name) {
        this.name = name;
        this.index = count++;
    }

    /** Whether this status comes at or after the other in generation order. */
    public boolean method_12165(class_2806 other) {
        return index >= other.index;
    }

    @Override
    public String toString() {
        return name;
    }
}
