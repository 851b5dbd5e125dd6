// Stand-in for Minecraft's button block (class_2269): a button of a block set type that stays pressed for some ticks.
package net.minecraft;

public class class_2269 extends class_2248 {
    private final class_8177 setType;
    private final int pressTicks;

    public class_2269(class_8177 setType, int pressTicks, class_4970.class_2251 settings) {
        super(settings);
        this.setType = setType;
        // Unused here; Minecraft's button uses them for its sounds and press length.
        this.pressTicks = pressTicks;
    }
}
