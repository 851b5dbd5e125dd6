// Stand-in for Minecraft's mob spawn group (class_1311): only the members this mod calls.
package net.minecraft;

public enum class_1311 {
    field_6302(70),
    field_6294(10),
    field_17715(-1);

    private final int capacity;

    class_1311(int capacity) {
        this.capacity = capacity;
    }

    /** How many mobs of this group may exist per 289 spawnable chunks. */
    public int method_6134() {
        return capacity;
    }
}
