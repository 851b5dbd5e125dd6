// Stand-in for Minecraft's flee entity goal (class_1338): runs from the nearest entity of a class that passes the test.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1338<T extends class_1309> extends class_1352 {
    protected final class_1314 mob;
    private final double slowSpeed;
    private final double fastSpeed;
    protected T field_6390;
    protected final float distance;
    protected final class_1408 field_6394;
    protected final Class<T> fleeFrom;
    private final Predicate<class_1309> predicate;

    public class_1338(class_1314 mob, Class<T> fleeFrom, float distance, double slowSpeed, double fastSpeed,
                      Predicate<class_1309> predicate) {
        this.mob = mob;
        this.fleeFrom = fleeFrom;
        this.distance = distance;
        this.slowSpeed = slowSpeed;
        this.fastSpeed = fastSpeed;
        this.predicate = predicate;
        this.field_6394 = mob.method_5942();
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        field_6390 = mob.method_37908().method_8390(fleeFrom, mob.method_5829().method_1009(distance, 3.0, distance),
                        other -> other != mob && predicate.test(other) && mob.method_5858(other) <= distance * distance).stream()
                .min((a, b) -> Double.compare(mob.method_5858(a), mob.method_5858(b))).orElse(null);
        // This stub starts on any threat it finds and picks the escape spot later, in method_6269;
        // Minecraft's flee goal starts only once it has found a spot away from the threat and a
        // path there.
        return field_6390 != null;
    }

    @Override
    public void method_6269() {
        class_243 away = class_5532.method_31511(mob, 16, 7, field_6390.method_19538());
        if (away != null) field_6394.method_6337(away.field_1352, away.field_1351, away.field_1350, slowSpeed);
    }

    @Override
    public boolean method_6266() {
        return !field_6394.method_6357();
    }

    @Override
    public void method_6270() {
        field_6390 = null;
    }

    @Override
    public void method_6268() {
        field_6394.setSpeed(mob.method_5858(field_6390) < 49.0 ? fastSpeed : slowSpeed);
    }
}
