/*
 * Supplies a Singer for an EchoGolem's soul exchange. It prefers the nearest Singer already in a
 * soul event, if the golem can path to it, and otherwise spawns a fresh one at a reachable spot
 * nearby. Each pathfind first takes 6 from the golem's path budget. Any refusal, missing path, or
 * failed spawn yields null, so callers must handle having no Singer.
 */
package evvomex.thesift.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import evvomex.thesift.worldgen.SiftLayeredWalkSurface;

import net.minecraft.class_11;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;

public final class SoulExchangeManager {
    private SoulExchangeManager() {
    }

    public static SingerEntity requestSinger(class_3218 level, EchoGolemEntity golem) {
        if (!golem.hasSoulBlock() || !golem.canInteractWithSinger()) {
            return null;
        }

        // Search reaches 52 blocks to each side horizontally and 32 vertically; the squared
        // distance to the golem picks the closest match.
        class_238 search = golem.method_5829().method_1009(52.0, 32.0, 52.0);
        SingerEntity existing = level.method_8390(SingerEntity.class, search,
            SingerEntity::isSoulEvent).stream()
            .min(Comparator.comparingDouble(golem::method_5858))
            .orElse(null);
        if (existing != null) {
            // When the budget is refused the call gives up without trying to spawn, so a
            // budget-starved golem cannot cause new Singers to appear.
            if (!golem.tryAcquirePathBudget(level, 6)) {
                return null;
            }
            class_11 path = golem.method_5942()
                .method_6348(existing.method_24515(), 2);
            // An existing Singer that the golem cannot fully reach, within 2 blocks, is ignored,
            // and a new one is spawned instead.
            if (path == null || !path.method_21655()) {
                existing = null;
            }
        }
        if (existing != null) {
            existing.offerSoulGolem(golem);
            return existing;
        }

        class_2338 spawn = findNaturalSpawn(level, golem);
        if (spawn == null) {
            return null;
        }

        SingerEntity singer = ModEntities.SINGER.method_5883(level);
        if (singer == null) {
            return null;
        }
        // Centred on the spawn block, with a random yaw from 0 to 360 degrees.
        singer.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(),
            spawn.method_10260() + 0.5, level.method_8409().method_43057()
                * 360.0f, 0.0f);
        // A Singer that would collide at the chosen spot is discarded before any soul-event state
        // is set on it.
        if (!level.method_17892(singer)) {
            singer.method_31472();
            return null;
        }
        // The soul event is bound to the golem's UUID before the entity is added, so it enters the
        // world already in the event.
        singer.beginSoulEvent(golem.method_5667());
        singer.method_5971();
        if (!level.method_8649(singer)) {
            singer.method_31472();
            return null;
        }
        return singer;
    }

    /**
     * Spends its own path budget, so a request that first rejects an unreachable existing Singer
     * costs 12 in all.
     */
    private static class_2338 findNaturalSpawn(class_3218 level,
                                               EchoGolemEntity golem) {
        if (!golem.tryAcquirePathBudget(level, 6)) {
            return null;
        }
        class_2338 around = golem.method_24515();
        Set<class_2338> candidates = new HashSet<>();
        double phase = level.method_8409().method_43058() * Math.PI * 2.0;
        for (int attempt = 0; attempt < 24; attempt++) {
            // Golden-angle steps spread the attempts evenly around the golem.
            double angle = phase + attempt * 2.399963229728653;
            // Radius from 6 to 12 blocks, since nextInt(7) returns 0 to 6.
            int radius = 6 + level.method_8409().method_43048(7);
            int x = around.method_10263()
                + (int) Math.round(Math.cos(angle) * radius);
            int z = around.method_10260()
                + (int) Math.round(Math.sin(angle) * radius);
            // Looks for standable feet near the golem's height, using the search limits 6 and 4,
            // and drops spots that fail the golem's soul-canyon clearance. The set collapses
            // duplicate hits.
            class_2338 feet = SiftLayeredWalkSurface.findFeet(level, x, z,
                around.method_10264(), 6, 4);
            if (feet != null && golem.isClearOfSoulCanyon(feet)) {
                candidates.add(feet);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }

        // A single pathfind covers every candidate at once, which is cheaper than one search per
        // spot.
        class_11 path = golem.method_5942()
            .method_29934(candidates, 0);
        if (path == null || !path.method_21655() || path.method_45() == null) {
            return null;
        }
        // The path's end node is accepted only if it is exactly one of the candidates, which rules
        // out a partial path that stops short. The immutable copy detaches the result from the
        // node.
        class_2338 reached = path.method_45().method_22879();
        return candidates.contains(reached) ? reached.method_10062() : null;
    }
}
