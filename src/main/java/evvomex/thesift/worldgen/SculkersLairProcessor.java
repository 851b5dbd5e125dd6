/*
 * Rewrites a placed template's block list in several passes over one position-to-state map. First
 * it picks soulshale blocks that lie well inside the bounds and touch an open neighbour. It then
 * grows ellipsoidal patches over connected open surfaces and turns them into field_37568, and adds
 * up to two field_37570 blocks next to those patches. Last, it gives field_37569 states faces
 * toward supports near the patches, with the chance falling off with distance. Every random choice
 * comes from hash(pos, seed), so a given world seed and position always give the same output.
 * fluidFootprint marks the reach of fluid so that sensors and veins keep clear of it.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_3491;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3828;
import net.minecraft.class_5425;
import net.minecraft.class_5778;

/**
 * Works on the whole processed list in one call, because patch spacing, flood fills and fluid
 * reach all depend on neighbouring entries.
 */
public final class SculkersLairProcessor extends class_3491 {
    /**
     * The processor has no fields, so the codec serialises nothing and each decode builds a new
     * instance.
     */
    public static final MapCodec<SculkersLairProcessor> CODEC = MapCodec.unit(SculkersLairProcessor::new);

    @Override
    protected class_3828<?> method_16772() {
        return ModWorldgen.SCULKERS_LAIR_PROCESSOR;
    }

    @Override
    public List<class_3499.class_3501> method_49887(class_5425 level,
                                                    class_2338 origin,
                                                    class_2338 pivot,
                                                    List<class_3499.class_3501> templateBlocks,
                                                    List<class_3499.class_3501> processed,
                                                    class_3492 placementSettings) {
        // With no entries, the bounds would keep their sentinel values, so returning early skips
        // every pass.
        if (processed.isEmpty()) {
            return processed;
        }

        // All later passes read and write this map, and the result is rebuilt from it; a repeated
        // position keeps the state of its last entry.
        Map<class_2338,class_2680> blocks = new HashMap<>();
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (class_3499.class_3501 layout : processed) {
            class_2338 pos = layout.comp_1341();
            blocks.put(pos,layout.comp_1342());
            minX = Math.min(minX,pos.method_10263());
            minY = Math.min(minY,pos.method_10264());
            minZ = Math.min(minZ,pos.method_10260());
            maxX = Math.max(maxX,pos.method_10263());
            maxY = Math.max(maxY,pos.method_10264());
            maxZ = Math.max(maxZ,pos.method_10260());
        }

        // Computed before any rewriting, so it reflects the template's own fluids, air and
        // field_37569 layout.
        Set<class_2338> wetZone = fluidFootprint(blocks);

        // The level seed is mixed with a fixed constant, and every hash below uses this seed, so
        // the output is deterministic per world and position.
        long seed = level.method_8410().method_8412() ^ 0x53_43_55_4c_4b_4c_41_49L;

        Set<class_2338> candidates = new HashSet<>();
        Set<class_2338> exposed = new HashSet<>();
        for (class_3499.class_3501 layout : processed) {
            class_2338 pos = layout.comp_1341();
            class_2680 state = layout.comp_1342();
            // Only fluid-free soulshale, slab or stairs at least two blocks in from every face of
            // the bounding box qualifies; with minX=0 and maxX=20, for example, x must lie in
            // 2..18.
            if (pos.method_10263() <= minX + 1 || pos.method_10263() >= maxX - 1 ||
                pos.method_10264() <= minY + 1 || pos.method_10264() >= maxY - 1 ||
                pos.method_10260() <= minZ + 1 || pos.method_10260() >= maxZ - 1 ||
                !state.method_26227().method_15769() ||
                (!state.method_27852(ModBlocks.SOULSHALE) &&
                 !state.method_27852(ModBlocks.SOULSHALE_SLAB) &&
                 !state.method_27852(ModBlocks.SOULSHALE_STAIRS))) {
                continue;
            }
            candidates.add(pos);
            // A candidate counts as exposed as soon as one of its six neighbours passes isExposed.
            for (class_2350 direction : class_2350.values()) {
                if (!isExposed(blocks,pos.method_10093(direction))) {
                    continue;
                }
                exposed.add(pos);
                break;
            }
        }

        List<class_2338> ordered = new ArrayList<>(exposed);
        // Sorting by hash gives a seeded, repeatable shuffle, which the later stable sort keeps as
        // its tie-breaker.
        ordered.sort(Comparator.comparingLong(pos -> hash(pos,seed)));
        Map<class_2338,Lobe> layouts = new HashMap<>();
        for (class_2338 center : ordered) {
            // lobe returns null when no open face yields a big enough ellipsoid; such centres get
            // no entry and sort last.
            Lobe layout = lobe(center,exposed,blocks);
            if (layout != null) {
                layouts.put(center,layout);
            }
        }
        // Centres whose lobe faces field_11036 come first (0), then other faces (1), then
        // field_11033 (2), then centres with no lobe (3); ties keep the hash order.
        ordered.sort(Comparator.comparingInt((class_2338 pos) ->
            priority(layouts.get(pos))).thenComparingLong(pos -> hash(pos,seed)));

        Set<class_2338> seen = new HashSet<>();
        Set<class_2338> changed = new HashSet<>();
        List<class_2338> resonators = new ArrayList<>();
        int[] patchesPerPriority = new int[3];
        // Each unseen start seeds a breadth-first flood over six-connected exposed positions.
        // seen.add doubles as the visited check, so each exposed block joins exactly one
        // component.
        for (class_2338 start : ordered) {
            if (!seen.add(start)) {
                continue;
            }
            Set<class_2338> component = new HashSet<>();
            ArrayDeque<class_2338> queue = new ArrayDeque<>();
            queue.add(start);
            while (!queue.isEmpty()) {
                class_2338 pos = queue.removeFirst();
                component.add(pos);
                for (class_2350 direction : class_2350.values()) {
                    class_2338 candidate = pos.method_10093(direction);
                    if (!exposed.contains(candidate) || !seen.add(candidate)) {
                        continue;
                    }
                    queue.addLast(candidate);
                }
            }
            // Components with fewer than 12 exposed blocks get no patch.
            if (component.size() < 12) {
                continue;
            }

            int made = 0;
            // Centres are tried in priority order. A centre within 7 blocks (squared distance
            // under 49) of a resonator from any component is skipped.
            for (class_2338 center : ordered) {
                if (!component.contains(center) ||
                    resonators.stream().anyMatch(pos -> pos.method_10262(center) < 49.0)) {
                    continue;
                }
                Lobe layout = layouts.get(center);
                if (layout == null) {
                    continue;
                }
                int order = priority(layout);
                // patchesPerPriority is shared by all components, so the whole template gets at
                // most two priority-0 patches, two priority-1 patches and one priority-2 patch.
                if (patchesPerPriority[order] >= (order == 2 ? 1 : 2)) {
                    continue;
                }

                // A candidate inside the rounded-up radius box is kept when its normalised
                // ellipsoid distance is below a noisy edge of 0.9 plus 0.16 times the noise
                // sample; radii 2,2,2 and offset (1,1,0), for example, give 0.25+0.25+0 = 0.5.
                Set<class_2338> patch = new HashSet<>();
                int rx = (int)Math.ceil(layout.rx());
                int ry = (int)Math.ceil(layout.ry());
                int rz = (int)Math.ceil(layout.rz());
                for (int x = -rx; x <= rx; x++) {
                    for (int y = -ry; y <= ry; y++) {
                        for (int z = -rz; z <= rz; z++) {
                            class_2338 pos = center.method_10069(x,y,z);
                            if (!candidates.contains(pos)) {
                                continue;
                            }
                            double inside = x * x / (layout.rx() * layout.rx()) +
                                            y * y / (layout.ry() * layout.ry()) +
                                            z * z / (layout.rz() * layout.rz());
                            double edge = 0.9 + 0.16 * SiftOrganicNoise.sample(
                                seed ^ 0x1fL,
                                pos.method_10263() / 2.9,
                                pos.method_10264() / 2.9,
                                pos.method_10260() / 2.9);
                            if (inside < edge) {
                                patch.add(pos);
                            }
                        }
                    }
                }

                // Flooding from the centre through the patch keeps only the part connected to the
                // centre. The queue is empty after the component flood, so it is reused here;
                // positions outside the patch are enqueued but dropped when removed.
                Set<class_2338> reached = new HashSet<>();
                queue.add(center);
                while (!queue.isEmpty()) {
                    class_2338 pos = queue.removeFirst();
                    if (!patch.contains(pos) || !reached.add(pos)) {
                        continue;
                    }
                    for (class_2350 direction : class_2350.values()) {
                        queue.addLast(pos.method_10093(direction));
                    }
                }
                // A patch that reaches fewer than 12 exposed blocks is dropped without using up a
                // cap or a resonator slot.
                if (reached.stream().filter(exposed::contains).count() < 12) {
                    continue;
                }

                changed.addAll(reached);
                resonators.add(center);
                patchesPerPriority[order]++;
                made++;
                // Components of more than 180 blocks allow four patches, smaller ones two.
                if (made >= (component.size() > 180 ? 4 : 2)) {
                    break;
                }
            }
        }

        // States change only after all patches are chosen, so exposure and lobe checks above saw
        // the original template.
        for (class_2338 pos : changed) {
            blocks.put(pos,class_2246.field_37568.method_9564());
        }

        List<class_2338> spreadPositions = new ArrayList<>(exposed);
        // Same hash order as before, which makes sensor choice repeatable.
        spreadPositions.sort(Comparator.comparingLong(pos -> hash(pos,seed)));
        List<class_2338> sensors = new ArrayList<>();
        for (class_2338 floor : spreadPositions) {
            class_2338 pos = floor.method_10084();
            // A sensor needs an air block above an exposed block whose state passes method_26206
            // on field_11036. The spot must also be outside fluid reach and within squared
            // distance 9 of some changed block.
            if (!isAir(blocks,pos) ||
                nearWet(wetZone,pos) ||
                !blocks.get(floor).method_26206(level,floor,class_2350.field_11036) ||
                changed.stream().noneMatch(spread -> spread.method_10262(floor) <= 9.0)) {
                continue;
            }

            int walls = 0;
            // Neighbours missing from the map count as walls here, since isAir is false for them.
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                if (!isAir(blocks,pos.method_10093(direction))) {
                    walls++;
                }
            }
            // Two walls are required, at most two sensors are placed, and they must be at least 6
            // blocks apart (squared distance 36).
            if (walls < 2 ||
                sensors.size() >= 2 ||
                sensors.stream().anyMatch(sensor -> sensor.method_10262(pos) < 36.0)) {
                continue;
            }

            blocks.put(pos,class_2246.field_37570.method_9564());
            sensors.add(pos);
        }

        // Records, for each position within squared distance 5 of a changed block, the smallest
        // such distance; changed blocks themselves get 0. Offset (2,1,0) gives 5 and is included,
        // while (2,1,1) gives 6 and is not.
        Map<class_2338,Integer> fringe = new HashMap<>();
        for (class_2338 pos : changed) {
            for (int x = -2; x <= 2; x++) {
                for (int y = -2; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        int distance = x * x + y * y + z * z;
                        if (distance > 5) {
                            continue;
                        }
                        fringe.merge(pos.method_10069(x,y,z),distance,Math::min);
                    }
                }
            }
        }

        // Only fluid-free air or an existing field_37569 can become a vein; any other state is
        // left as it is.
        for (class_3499.class_3501 layout : processed) {
            class_2338 pos = layout.comp_1341();
            class_2680 state = blocks.get(pos);
            if ((!state.method_26215() && !state.method_27852(class_2246.field_37569)) ||
                !state.method_26227().method_15769()) {
                continue;
            }

            // direct marks veins that came from the template. Their faces are kept where support
            // remains, and they are cleared otherwise.
            boolean direct = state.method_27852(class_2246.field_37569);
            boolean anchored = false;
            if (nearWet(wetZone,pos)) {
                continue;
            }
            // The template state is put through the settings' method_15114 and method_15113
            // values, so that its face properties line up with the world directions checked below.
            class_2680 edge = state.method_26185(placementSettings.method_15114())
                .method_26186(placementSettings.method_15113());
            class_2680 vein = class_2246.field_37569.method_9564();
            for (class_2350 direction : class_2350.values()) {
                class_2338 supportPos = pos.method_10093(direction);
                class_2680 support = blocks.get(supportPos);
                // A face needs a neighbour that is present in the template and holds no fluid.
                if (support == null || !support.method_26227().method_15769()) {
                    continue;
                }

                // A face the template already set on a direct vein skips the chance roll and only
                // needs the support check.
                boolean original = direct &&
                    edge.method_11654(class_5778.method_33374(direction));
                int distance = fringe.getOrDefault(supportPos,99);
                // Distance 0 (a changed block) gives 0.20, 1 gives 0.60, 2 about 0.50, 4 gives
                // 0.35 and 5 about 0.29; supports outside the fringe default to 99 and never pass.
                double chance = distance == 0 ? 0.20 : 0.85 - Math.sqrt(distance) * 0.25;
                // The top 53 bits of the hash times 2^-53 give a double in [0, 1). Mixing the
                // direction's ordinal into the seed gives each face its own roll.
                double roll = (hash(pos.method_10093(direction),
                    seed ^ direction.ordinal()) >>> 11) * 0x1.0p-53;
                if (!original && (distance > 5 || roll >= chance)) {
                    continue;
                }

                class_2680 attached = support.method_26185(placementSettings.method_15114())
                    .method_26186(placementSettings.method_15113());
                // The support's transformed state must pass method_26206 on the face pointing back
                // toward pos.
                if (!attached.method_26206(level,supportPos,direction.method_10153())) {
                    continue;
                }

                vein = vein.method_11657(class_5778.method_33374(direction),true);
                anchored = true;
            }

            // A vein with at least one face replaces the position. A direct vein left with none
            // becomes field_10124, and plain air with none stays unchanged.
            if (anchored) {
                blocks.put(pos,templateState(vein,placementSettings));
            } else if (direct) {
                blocks.put(pos,class_2246.field_10124.method_9564());
            }
        }

        // Output keeps the input order and each entry's comp_1343 value, taking its state from the
        // final map.
        List<class_3499.class_3501> result = new ArrayList<>(processed.size());
        for (class_3499.class_3501 layout : processed) {
            result.add(new class_3499.class_3501(layout.comp_1341(),
                blocks.get(layout.comp_1341()),layout.comp_1343()));
        }
        return result;
    }

    // Ellipsoidal patch centred on an exposed block; the radii along the
    // surface come from how far the exposed surface runs in each direction.
    private record Lobe(class_2338 center,double rx,double ry,double rz,class_2350 face) {}

    /**
     * Tries the six faces in the listed order and keeps the lobe with the lowest face priority,
     * breaking ties by the larger product of in-plane radii. The radius along the face normal
     * stays 1.8. Each in-plane radius is the shorter of the two opposite surface runs minus 0.35,
     * capped at 3.8, so runs of 3 and 5 give 2.65. A run of 0 makes a radius negative and rules
     * the face out, and the product must reach 5.5 (3 and 3 give about 7.0).
     */
    private static Lobe lobe(class_2338 center,
                             Set<class_2338> floor,
                             Map<class_2338,class_2680> blocks) {
        Lobe chosen = null;
        double volume = 0.0;
        for (class_2350 face : new class_2350[]{
            class_2350.field_11036,class_2350.field_11043,class_2350.field_11035,
            class_2350.field_11039,class_2350.field_11034,class_2350.field_11033
        }) {
            if (!isExposed(blocks,center.method_10093(face))) {
                continue;
            }
            class_2350.class_2351 normal = face.method_10166();

            double[] radii = new double[]{1.8,1.8,1.8};
            double candidateVolume = 1.0;
            for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
                if (axis == normal) continue;
                class_2350 positive = class_2350.method_10169(
                    axis,class_2350.class_2352.field_11056);
                int first = run(center,positive,face,floor,blocks);
                int second = run(center,positive.method_10153(),face,floor,blocks);
                double radius = Math.min(3.8,Math.min(first,second) - 0.35);
                radii[axis.ordinal()] = radius;
                candidateVolume *= radius;
            }
            if (candidateVolume >= 5.5 &&
                radii[0] > 0.0 && radii[1] > 0.0 && radii[2] > 0.0 &&
                (chosen == null ||
                 priority(face) < priority(chosen.face()) ||
                 priority(face) == priority(chosen.face()) &&
                     candidateVolume > volume)) {
                volume = candidateVolume;
                chosen = new Lobe(center,radii[0],radii[1],radii[2],face);
            }
        }
        return chosen;
    }

    /**
     * A missing lobe ranks 3, after every face.
     */
    private static int priority(Lobe layout) {
        return layout == null ? 3 : priority(layout.face());
    }

    /**
     * Lower means preferred: field_11036 is 0, field_11033 is 2 and every other face is 1.
     */
    private static int priority(class_2350 face) {
        return face == class_2350.field_11036 ? 0 :
            face == class_2350.field_11033 ? 2 : 1;
    }

    /**
     * Counts steps, up to 6, that the surface continues from center along direction. A step counts
     * when the position at that distance, or one block either way along the normal, is in floor
     * and open on its normal side. The first step without such a position ends the run, so a gap
     * stops it.
     */
    private static int run(class_2338 center,
                           class_2350 direction,
                           class_2350 normal,
                           Set<class_2338> floor,
                           Map<class_2338,class_2680> blocks) {
        int distance = 0;
        while (distance < 6) {
            class_2338 front = center.method_10079(direction,distance + 1);
            boolean supported = false;
            for (int off = -1; off <= 1; off++) {
                class_2338 check = front.method_10079(normal,off);
                if (floor.contains(check) &&
                    isExposed(blocks,check.method_10093(normal))) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                break;
            }
            distance++;
        }
        return distance;
    }

    /**
     * Positions missing from the map are never exposed, and a state holding fluid is excluded even
     * when it passes method_45474.
     */
    private static boolean isExposed(Map<class_2338,class_2680> blocks,
                                     class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null && state.method_26227().method_15769() &&
            (state.method_26215() || state.method_45474());
    }

    /**
     * Positions missing from the map are not air.
     */
    private static boolean isAir(Map<class_2338,class_2680> blocks,
                                 class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null && state.method_26215();
    }

    private record Wet(class_2338 pos,int reach) {}

    /**
     * Runs a flood from every fluid-holding state, each starting at reach 7. Steps along
     * field_11033 reset the reach to 7, other sideways steps lose 1, and field_11036 is never
     * followed, so one source reaches 7 blocks sideways. It enters only air or field_37569
     * positions present in the map. A position is revisited only on arrival with a strictly higher
     * reach, which makes the loop finish. Sources are part of the result.
     */
    private static Set<class_2338> fluidFootprint(Map<class_2338,class_2680> blocks) {
        Map<class_2338,Integer> costs = new HashMap<>();
        ArrayDeque<Wet> queue = new ArrayDeque<>();
        for (Map.Entry<class_2338,class_2680> entry : blocks.entrySet()) {
            if (entry.getValue().method_26227().method_15769()) continue;
            costs.put(entry.getKey(),7);
            queue.add(new Wet(entry.getKey(),7));
        }
        while (!queue.isEmpty()) {
            Wet current = queue.removeFirst();
            for (class_2350 direction : class_2350.values()) {
                if (direction == class_2350.field_11036) continue;
                int reach = direction == class_2350.field_11033 ?
                    7 : current.reach() - 1;
                if (reach < 0) continue;
                class_2338 next = current.pos().method_10093(direction);
                class_2680 state = blocks.get(next);
                if (state == null ||
                    !state.method_26215() && !state.method_27852(class_2246.field_37569) ||
                    costs.getOrDefault(next,-1) >= reach) {
                    continue;
                }
                costs.put(next,reach);
                queue.addLast(new Wet(next,reach));
            }
        }
        return costs.keySet();
    }

    /**
     * True when the position itself or any of its six neighbours lies in the set.
     */
    private static boolean nearWet(Set<class_2338> wet,class_2338 pos) {
        if (wet.contains(pos)) {
            return true;
        }
        for (class_2350 direction : class_2350.values()) {
            if (wet.contains(pos.method_10093(direction))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps field_11463 and field_11465 in the settings' rotation, keeps other rotations, and
     * applies that rotation followed by the settings' method_15114 value.
     */
    private static class_2680 templateState(class_2680 state,class_3492 settings) {
        class_2470 rotation = switch (settings.method_15113()) {
            case field_11463 -> class_2470.field_11465;
            case field_11465 -> class_2470.field_11463;
            default -> settings.method_15113();
        };
        return state.method_26186(rotation).method_26185(settings.method_15114());
    }

    /**
     * Each coordinate is multiplied by its own 64-bit constant before SiftTerrainShapeNoise.hash,
     * so nearby positions give unrelated values.
     */
    private static long hash(class_2338 pos,long seed) {
        return SiftTerrainShapeNoise.hash(seed
            + pos.method_10263() * 0x9e3779b97f4a7c15L
            + pos.method_10264() * 7146057691288625177L
            + pos.method_10260() * -7723592293110705685L);
    }

}
