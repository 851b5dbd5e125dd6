// Stand-in for Minecraft's status effect kind (class_1291): only the members this mod calls.
package net.minecraft;

public class class_1291 {
    /**
     * Takes no category or colour, unlike the game's constructor.
     */
    class_1291() {
    }

    /** What an instant effect does at once; lasting effects do nothing here. */
    public void method_5564(class_1297 source, class_1297 attacker, class_1309 target, int amplifier, double proximity) {
    }
}
