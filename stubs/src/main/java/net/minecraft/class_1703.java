// Stand-in for Minecraft's screen handler (class_1703): only the members this mod calls.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    public final java.util.List<class_1735> field_7761 = new java.util.ArrayList<>();

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /** Sends changed slots to listening clients; there are none here. */
    public void method_7623() {
    }
}
