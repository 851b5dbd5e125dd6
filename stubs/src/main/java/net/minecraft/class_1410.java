// Stand-in for Minecraft's mob line-of-sight check (class_1410): a block raycast from eyes to eyes.
package net.minecraft;

public class class_1410 {
    private final class_1308 mob;

    public class_1410(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Raycasts on every call; Minecraft keeps each answer until the next tick.
     */
    public boolean method_6369(class_1297 entity) {
        if (entity.method_37908() != mob.method_37908()) return false;
        class_239 hit = mob.method_37908().method_17742(new class_3959(mob.method_33571(), entity.method_33571(),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mob));
        return hit.method_17783() == class_239.class_240.field_1333;
    }
}
