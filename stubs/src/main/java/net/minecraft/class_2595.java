// Stand-in for Minecraft's chest block entity (class_2595): only the members this mod calls.
package net.minecraft;

public class class_2595 extends class_2586 {
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
    }

    /** Remembers which loot table fills the chest and with which seed; filling happens when a player opens it. */
    public void method_54867(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    public class_5321<class_52> lootTable() {
        return lootTable;
    }

    public long lootTableSeed() {
        return lootTableSeed;
    }
}
