// Stand-in for Minecraft's enchanting table screen handler (class_1718): only the members this mod calls.
package net.minecraft;

public class class_1718 extends class_1703 {
    public class_1718(int syncId, class_1661 playerInventory) {
        super(syncId);
    }
}
