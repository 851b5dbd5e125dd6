// Stand-in for Minecraft's anvil menu (class_1706): only the members this mod calls.
package net.minecraft;

public class class_1706 extends class_1703 {
    public class_1706(int syncId) {
        super(syncId);
    }
}
