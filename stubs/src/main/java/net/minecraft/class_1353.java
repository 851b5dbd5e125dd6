// Stand-in for Minecraft's follow parent goal (class_1353): a young animal walks after the nearest adult of its kind.
package net.minecraft;

public class class_1353 extends class_1352 {
    private final class_1429 animal;
    private final double speed;
    private class_1429 parent;

    public class_1353(class_1429 animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean method_6264() {
        if (!animal.method_6109()) return false;
        parent = animal.method_37908().method_8390(animal.getClass(), animal.method_5829().method_1009(8.0, 4.0, 8.0),
                        other -> !other.method_6109()).stream()
                .min((a, b) -> Double.compare(animal.method_5858(a), animal.method_5858(b))).orElse(null);
        return parent != null && animal.method_5858(parent) >= 9.0;
    }

    @Override
    public boolean method_6266() {
        return animal.method_6109() && parent.method_5805() && animal.method_5858(parent) >= 9.0 && animal.method_5858(parent) <= 256.0;
    }

    @Override
    public void method_6268() {
        // Asks for a new path on every tick; Minecraft's follow parent goal does so only every 10
        // ticks.
        animal.method_5942().method_6335(parent, speed);
    }

    @Override
    public void method_6270() {
        parent = null;
    }
}
