// Stand-in for Minecraft's warden (class_7260): anger level, prime suspect and pending vibration as plain data.
package net.minecraft;

import java.util.Optional;

public class class_7260 extends class_1588 {
    /**
     * Angriness here is a stored field. Minecraft's warden derives it from its anger toward its
     * suspect.
     */
    private class_7253 angriness = class_7253.field_38120;
    private class_1309 primeSuspect;
    private final ListenerData listenerData = new ListenerData();

    public class_7260(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public class_7253 method_42214() {
        return angriness;
    }

    public void setAngriness(class_7253 angriness) {
        this.angriness = angriness;
    }

    public Optional<class_1309> method_42215() {
        return Optional.ofNullable(primeSuspect);
    }

    public void setPrimeSuspect(class_1309 suspect) {
        primeSuspect = suspect;
    }

    public ListenerData method_51298() {
        return listenerData;
    }

    /** What the warden's vibration listener is holding. */
    public static class ListenerData {
        private Object vibration;

        /** The vibration waiting to be handled, or null. */
        public Object method_51394() {
            return vibration;
        }

        public void setVibration(Object vibration) {
            this.vibration = vibration;
        }
    }
}
