// Stand-in for Minecraft's active target goal (class_1400): picks the nearest entity of a class that passes the test.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final int reciprocalChance;
    private final boolean checkVisibility;
    private final Predicate<class_1309> predicate;
    protected class_1309 candidate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    /**
     * checkCanNavigate is ignored; in Minecraft it makes the goal skip targets the mob cannot
     * reach.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
                      boolean checkCanNavigate, Predicate<class_1309> predicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.checkVisibility = checkVisibility;
        this.predicate = predicate;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    private boolean valid(class_1309 candidate) {
        return candidate != mob && mob.method_18395(candidate)
                && (predicate == null || predicate.test(candidate))
                && (!checkVisibility || mob.method_5985().method_6369(candidate));
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
        double range = mob.method_45325(class_5134.field_23717);
        candidate = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range),
                        candidate -> mob.method_5858(candidate) <= range * range && valid(candidate)).stream()
                .min((a, b) -> Double.compare(mob.method_5858(a), mob.method_5858(b))).orElse(null);
        return candidate != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(candidate);
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        double range = mob.method_45325(class_5134.field_23717);
        // No line of sight is checked here; with checkVisibility set, Minecraft's target goal
        // drops a target that has stayed unseen for 60 ticks.
        return target != null && mob.method_18395(target) && mob.method_5858(target) <= range * range;
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        candidate = null;
    }
}
