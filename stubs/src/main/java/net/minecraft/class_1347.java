// Stand-in for Minecraft's swim goal (class_1347): jumps while the mob is in water or lava.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        return mob.method_5799() || mob.method_5771();
    }

    @Override
    public void method_6268() {
        // Jumps on every tick, where Minecraft jumps with a chance of 0.8 per tick.
        mob.method_6100(true);
    }

    @Override
    public void method_6270() {
        mob.method_6100(false);
    }
}
