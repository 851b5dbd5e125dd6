// Stand-in for Minecraft's escape danger goal (class_1374): runs from where it was hurt or burns.
package net.minecraft;

import java.util.EnumSet;

public class class_1374 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;

    public class_1374(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return mob.method_6065() != null && mob.field_6012 - mob.method_6117() < 100
                || mob.method_5809();
    }

    @Override
    public void method_6269() {
        // Heads away from the attacker or from its own spot; when the mob burns, Minecraft's
        // version first looks for nearby water to run to.
        class_243 away = class_5532.method_31511(mob, 5, 4, mob.method_6065() != null
                ? mob.method_6065().method_19538() : mob.method_19538());
        if (away != null) mob.method_5942().method_6337(away.field_1352, away.field_1351, away.field_1350, speed);
        mob.setPanicking(true);
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6270() {
        mob.setPanicking(false);
    }
}
