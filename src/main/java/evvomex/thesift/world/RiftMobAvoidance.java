/*
 * Builds, for one mob, the boxes its feet must stay out of to keep from touching a rift. Each rift
 * that is not removed and shares the mob's level has its portal bounds widened sideways by half
 * the mob's width and extended down by the mob's height. A zone is kept only if it meets the mob's
 * box grown by maxRange.
 */
package evvomex.thesift.world;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.entity.RiftEntity;

import net.minecraft.class_1308;
import net.minecraft.class_238;

/** Where a mob's path should not lead: the places it would stand in touching a loaded rift. */
public final class RiftMobAvoidance {
    private RiftMobAvoidance() {
    }

    /**
     * One zone per rift of the mob's level within the search range: the rift's bounds widened by
     * half the mob's width and reaching down by its height, so a foot position inside means contact.
     */
    public static List<class_238> dangerZones(class_1308 mob, float maxRange) {
        List<class_238> zones = new ArrayList<>();
        class_238 reach = mob.method_5829().method_1014(maxRange);
        double halfWidth = mob.method_17681() / 2.0;
        for (RiftEntity rift : RiftDirectory.loaded()) {
            if (rift.method_31481() || rift.method_37908() != mob.method_37908()) continue;
            // Example: a mob 0.6 wide and 1.8 tall gets zones 0.3 wider on each side in x and z,
            // reaching 1.8 below the rift's bottom, so feet that far under the rift still count as
            // contact.
            class_238 zone = rift.getPortalBounds().method_1009(halfWidth, 0.0, halfWidth)
                    .method_1012(0.0, -mob.method_17682(), 0.0);
            if (zone.method_994(reach)) zones.add(zone);
        }
        return zones;
    }
}
