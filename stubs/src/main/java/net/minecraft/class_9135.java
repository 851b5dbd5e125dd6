// Stand-in for Minecraft's basic packet codecs (class_9135): only the members this mod calls.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        public Boolean decode(class_9129 buffer) {
            return buffer.readBoolean();
        }

        public void encode(class_9129 buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    private class_9135() {
    }
}
