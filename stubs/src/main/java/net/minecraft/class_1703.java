// Stand-in for Minecraft's screen handler (class_1703): only the members this mod calls.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    /** Sends changed slots to listening clients; there are none here. */
    public void method_7623() {
    }
}
