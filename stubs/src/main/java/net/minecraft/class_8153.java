// Stand-in for Minecraft's sniffer (class_8153): an animal with a sniffing state.
package net.minecraft;

public class class_8153 extends class_1429 implements evvomex.thesift.mixin.SnifferStateAccess {
    private class_8154 state;

    public class_8153(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    public class_8154 getState() {
        return state;
    }

    class_8153 method_49133(class_8154 state) {
        this.state = state;
        return this;
    }

    /**
     * No constants here, unlike Minecraft's sniffer states such as idling and digging.
     */
    public enum class_8154 {
    }

    /** The mod's SnifferStateAccess invoker, as the mixin system binds it. */
    @Override
    public class_8153 theSift$setState(class_8154 sniffingState) {
        return method_49133(sniffingState);
    }
}
