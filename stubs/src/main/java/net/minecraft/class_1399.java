// Stand-in for Minecraft's revenge goal (class_1399): targets whoever last hurt the mob.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1352 {
    private final class_1314 mob;
    private int lastSeenHurt = -1;

    /**
     * noRevengeTypes is ignored; Minecraft's revenge goal skips attackers of those types.
     */
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        return attacker != null && mob.method_6117() != lastSeenHurt && mob.method_18395(attacker);
    }

    @Override
    public void method_6269() {
        mob.method_5980(mob.method_6065());
        lastSeenHurt = mob.method_6117();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return target != null && mob.method_18395(target);
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
    }
}
