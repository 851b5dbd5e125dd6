/*
 * Checks a vertical block stack topped by a sculkflower and, on a match, spawns the Monarch and
 * tears the stack down. matches tests only the flower and hands everything below it to
 * matchesPedestal. trySummon re-runs matches and refuses on peaceful difficulty. It then places
 * the Monarch, targets it at the closest player within 64 blocks, spawns it and awards nearby
 * players within 16. Only after all of that does it clear the column and the ring.
 */
package evvomex.thesift.entity;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_1267;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Server-side ritual checks, Monarch summoning and the advancement award. */
public final class MonarchRitual {

    private MonarchRitual() {}

    /** Sculkflower on royal sculk, a soulshale totem and a soul block ringed by eight ichor source cells. */
    public static boolean matches(class_3218 level, class_2338 flower) {
        return level.method_8320(flower).method_27852(ModBlocks.SCULKFLOWER) && matchesPedestal(level, flower.method_10074());
    }

    public static boolean matchesPedestal(class_3218 level, class_2338 pedestal) {
        // The soul block sits two below the pedestal, which is three below the flower; trySummon
        // derives the same cell as flower.method_10087(3).
        class_2338 soul = pedestal.method_10087(2);
        if (!level.method_8320(pedestal).method_27852(ModBlocks.ROYAL_SCULK)
                || !level.method_8320(pedestal.method_10074()).method_27852(ModBlocks.SOULSHALE_TOTEM)
                || !level.method_8320(soul).method_27852(ModBlocks.SOUL_BLOCK)) {
            return false;
        }
        // Visits the eight horizontal neighbours of the soul block and skips its own cell; any one
        // failing cell rejects the whole ritual.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                class_2338 pos = soul.method_10069(dx, 0, dz);
                // The loaded check comes first, so the fluid reads after it short-circuit away for
                // an unloaded cell; the last test demands a source fluid, so flowing ichor does
                // not count.
                if (!level.method_22340(pos)
                        || !IchorWaterlogging.isIchor(level.method_8316(pos).method_15772())
                        || !level.method_8316(pos).method_15771()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Summons the Monarch, then clears the flower and pedestal column and the ichor ring. */
    public static boolean trySummon(class_3218 level, class_2338 flower) {
        if (level.method_8407() == class_1267.field_5801 || !matches(level, flower)) {
            return false;
        }
        // Entity creation may yield null, and at this point nothing in the world has been changed
        // yet.
        MonarchEntity monarch = ModEntities.MONARCH.method_5883(level);
        if (monarch == null) {
            return false;
        }
        class_2338 soul = flower.method_10087(3);
        // Centers the Monarch in the soul block's cell, 0.05 above its floor; the clearing loop
        // below turns that cell into air.
        monarch.method_5814(soul.method_10263() + 0.5D, soul.method_10264() + 0.05D, soul.method_10260() + 0.5D);
        monarch.method_5980(level.method_18460(monarch, 64.0));
        // Spawning happens before any block is removed, so a refused spawn leaves the whole
        // structure in place and reports failure.
        if (!level.method_8649(monarch)) {
            return false;
        }
        ModAdvancements.awardNearby(level, monarch.method_19538(), 16.0,
                "the_sift/thats_the_guy_from_the_painting");
        // Walks down from the flower (dy 3) through pedestal, totem and soul block. Each cell's
        // world event 2001 is sent with its current state id, so it must precede the method_8652
        // call that turns that cell into air.
        for (int dy = 3; dy >= 0; dy--) {
            class_2338 pos = soul.method_10086(dy);
            level.method_20290(2001, pos, class_2248.method_9507(level.method_8320(pos)));
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                class_2338 pos = soul.method_10069(dx, 0, dz);
                class_2680 old = level.method_8320(pos);
                // An ichorlogged block in the ring keeps its block with the fluid removed; a plain
                // ichor cell becomes air.
                class_2680 inner = IchorWaterlogging.isIchorlogged(old)
                        ? IchorWaterlogging.setFluidlogged(old, false) : class_2246.field_10124.method_9564();
                level.method_8652(pos, inner, 3);
                level.method_14199(class_2398.field_11237,
                        pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D,
                        8, 0.25D, 0.25D, 0.25D, 0.025D);
            }
        }
        // A final burst of 100 particles, centred 1.5 above the Monarch's feet.
        level.method_14199(class_2398.field_38002, monarch.method_23317(), monarch.method_23318() + 1.5D, monarch.method_23321(),
                100, 1.4D, 1.5D,
                1.4D, 0.15D);
        return true;
    }
}
