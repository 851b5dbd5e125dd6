// Stand-in for Minecraft's animal mate goal (class_1341): two animals in love meet and make offspring.
package net.minecraft;

import java.util.EnumSet;

public class class_1341 extends class_1352 {
    protected final class_1429 animal;
    private final double speed;
    protected class_1429 mate;

    public class_1341(class_1429 animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!animal.method_6479()) return false;
        mate = animal.method_37908().method_8390(animal.getClass(), animal.method_5829().method_1014(8.0),
                        other -> other != animal && other.method_6479()).stream()
                .min((a, b) -> Double.compare(animal.method_5858(a), animal.method_5858(b))).orElse(null);
        return mate != null;
    }

    @Override
    public boolean method_6266() {
        return mate != null && mate.method_5805() && mate.method_6479();
    }

    @Override
    public void method_6268() {
        animal.method_5988().method_6226(mate, 10.0F, 40.0F);
        animal.method_5942().method_6335(mate, speed);
        // Breeding happens on the first tick within 3 blocks; Minecraft's mate goal also waits
        // about 60 ticks before breeding.
        if (animal.method_5858(mate) < 9.0) breed();
    }

    private void breed() {
        if (!(animal.method_37908() instanceof class_3218 level)) return;
        class_1296 child = animal.method_5613(level, mate);
        animal.method_6476(0);
        mate.method_6476(0);
        animal.method_5614(6000);
        mate.method_5614(6000);
        if (child == null) return;
        child.method_5614(-24000);
        child.method_5808(animal.method_23317(), animal.method_23318(), animal.method_23321(), 0.0F, 0.0F);
        level.method_8649(child);
    }

    @Override
    public void method_6270() {
        mate = null;
    }
}
