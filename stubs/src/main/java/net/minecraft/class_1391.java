// Stand-in for Minecraft's tempt goal (class_1391): follows a nearby player holding the food.
package net.minecraft;

import java.util.EnumSet;

public class class_1391 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final class_1856 food;
    protected class_1657 player;

    /**
     * canBeScared is ignored, and there is no 100-tick wait after the goal stops; Minecraft's
     * tempt goal has both.
     */
    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
        this.mob = mob;
        this.speed = speed;
        this.food = food;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        player = mob.method_37908().method_8390(class_1657.class, mob.method_5829().method_1014(10.0),
                        player -> !player.method_7325() && (food.test(player.method_6047()) || food.test(player.method_5998(class_1268.field_5810)))).stream()
                .min((a, b) -> Double.compare(mob.method_5858(a), mob.method_5858(b))).orElse(null);
        return player != null;
    }

    @Override
    public void method_6268() {
        mob.method_5988().method_6226(player, mob.method_5986() + 20, 40.0F);
        if (mob.method_5858(player) < 6.25) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(player, speed);
    }

    @Override
    public void method_6270() {
        player = null;
        mob.method_5942().method_6340();
    }
}
