/*
 * Decides which entities count as sculkers. `contains` accepts five concrete classes or any entity
 * whose type carries the `the_sift:sculkers` tag. `isSifterEnemy` accepts only three of those
 * classes and ignores the tag. `contains` drives targeting, alliance and projectile filtering in
 * the other files.
 */
package evvomex.thesift.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7260;
import net.minecraft.class_7924;

public final class SculkerFamily {
    public static final class_6862<class_1299<?>> SCULKERS = class_6862.method_40092(
        class_7924.field_41266,
        class_2960.method_60655("the_sift", "sculkers")
    );
    private SculkerFamily() {}

    public static boolean isSifterEnemy(class_1297 entity) {
        return entity instanceof ScavengerEntity || entity instanceof StalkerEntity
            || entity instanceof DarkSnifferEntity;
    }

    public static boolean contains(class_1297 entity) {
        return entity instanceof MonarchEntity || entity instanceof StalkerEntity || entity instanceof ScavengerEntity
            || entity instanceof DarkSnifferEntity || entity instanceof class_7260
            || entity != null && entity.method_5864().method_40124().method_40220(SCULKERS);
    }
}
