// Stand-in for Minecraft's local difficulty (class_1266): only the members this mod calls.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;

    /**
     * The game also takes the time of day, inhabited time and moon size to compute a local value;
     * only the difficulty is kept here.
     */
    public class_1266(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public class_1267 method_5454() {
        return difficulty;
    }
}
