/*
 * Uses RiftDirectory as its list of rifts for three jobs: testing whether an entity meets another
 * rift's opening, checking and spawning a new rift, and each tick sending entities through open
 * rifts with SiftTeleportManager.travel. All three use getPortalBounds, so that box is the only
 * opening shape they share.
 */
package evvomex.thesift.world;

import evvomex.thesift.entity.MiniRiftEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.RiftEntity;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Placing rifts, and carrying whatever steps into an open one to the other side. */
public final class RiftManager {
    private RiftManager() {
    }

    public static boolean isTouchingRift(class_1297 entity) {
        for (RiftEntity rift : RiftDirectory.loaded()) {
            // True for the first rift in the entity's level, other than the entity itself, whose
            // opening meets the entity's box; rifts in other levels are ignored.
            if (rift != entity && rift.method_37908() == entity.method_37908()
                    && rift.getPortalBounds().method_994(entity.method_5829())) return true;
        }
        return false;
    }

    /** A rift faces whoever places it: looking north or south, its long side runs along X. */
    public static boolean axisFromFacing(class_2350 facing) {
        // Returns true for north and south; east, west, up and down give false.
        return facing.method_10166() == class_2350.class_2351.field_11051;
    }

    /**
     * Opens a rift anchored at origin, unless a block with a collision shape stands in its opening
     * (fluids do not count), the opening leaves the build height, or another rift's opening meets it.
     */
    public static boolean tryPlaceCreativeRift(class_3218 level, class_2338 origin, boolean axisX) {
        RiftEntity rift = new RiftEntity(ModEntities.RIFT, level);
        rift.configure(axisX, RiftEntity.DEFAULT_LIFETIME);
        // The position must be set before getPortalBounds is read: the block centre on X and Z,
        // its bottom on Y. Example: origin (10, 64, -3) gives (10.5, 64, -2.5).
        rift.method_5814(origin.method_10263() + 0.5, origin.method_10264(), origin.method_10260() + 0.5);
        class_238 opening = rift.getPortalBounds();
        // Visits every block cell the opening touches, from the floor of each minimum up to but
        // not including the maximum; min x 9.0 with max x 12.5 checks 9 to 12.
        for (int x = (int) Math.floor(opening.field_1323); x < opening.field_1320; x++) {
            for (int y = (int) Math.floor(opening.field_1322); y < opening.field_1325; y++) {
                for (int z = (int) Math.floor(opening.field_1321); z < opening.field_1324; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    // method_31606 rejects positions outside the build height; any non-empty
                    // collision shape rejects the block, while blocks with an empty shape pass.
                    if (level.method_31606(pos) || !level.method_8320(pos).method_26220(level, pos).method_1110()) {
                        return false;
                    }
                }
            }
        }
        // Any other rift in this level whose opening meets the new one blocks placement, open or
        // not.
        for (RiftEntity other : RiftDirectory.loaded()) {
            if (other.method_37908() == level && other.getPortalBounds().method_994(opening)) return false;
        }
        // If spawning fails, the rift is not listed and false is returned.
        if (!level.method_8649(rift)) return false;
        // Listed at once, so another rift placed before this one's first tick finds its room taken.
        RiftDirectory.add(rift);
        return true;
    }

    /** Sends every entity touching an open rift through it; runs once per server tick. */
    public static void tick(MinecraftServer server) {
        // loaded() returns a copy, so travel may add or remove rifts without breaking this loop.
        for (RiftEntity rift : RiftDirectory.loaded()) {
            // Rifts that are closed, or whose level is not a class_3218, carry nothing.
            if (!rift.isOpen() || !(rift.method_37908() instanceof class_3218 level)) continue;
            // Rifts and mini rifts are never carried through.
            for (class_1297 entity : level.method_8333(rift, rift.getPortalBounds(), 
                    entity -> !(entity instanceof RiftEntity) && !(entity instanceof MiniRiftEntity))) {
                // targetsSift, read from the rift, is passed on for every entity it carries; the
                // third argument is always true here.
                SiftTeleportManager.travel(entity, rift.targetsSift(), true);
            }
        }
    }
}
