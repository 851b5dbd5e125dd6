/*
 * Periodically tries to spawn one group of Seedlings, Nesters or Pollinators near a player in the
 * Sift dimension. tick throttles checks with a shared static cooldown, then trySpawnNear picks a
 * loaded spot around each eligible player. findSpawnFeet and findFloor locate a standable floor,
 * profileAt maps its biome to a SpawnProfile, and spawnGroup places the creatures. The cohort
 * chosen is the one least present nearby, and group size is bounded by the profile's local cap, a
 * per-cohort share of it and SiftSpawnBudget. clear resets the cooldown so the next tick checks at
 * once.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.NesterEntity;
import evvomex.thesift.entity.PollinatorEntity;
import evvomex.thesift.entity.SeedlingEntity;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/** Spawns Sift creatures near players in loaded chunks of the Sift dimension. */
public final class SiftCreatureSpawner {
    /**
     * A full check runs once every 160 calls to tick.
     */
    private static final int CHECK_INTERVAL = 160;
    /**
     * Static state shared by all callers; it starts at 0, so the first tick decrements it to -1
     * and checks immediately.
     */
    private static int checkCooldown;

    private SiftCreatureSpawner() {}

    /**
     * Returns after the first player whose surroundings get a group, so at most one group spawns
     * per check and later players in the list wait for the next round.
     */
    public static void tick(MinecraftServer server) {
        if (--checkCooldown > 0) return;
        checkCooldown = CHECK_INTERVAL;

        class_3218 level = server.method_3847(TheSiftDimension.LEVEL_KEY);
        // No spawning without the dimension, when SiftSpawnBudget disables it, or at the level's
        // field_5801 difficulty value.
        if (level == null || !SiftSpawnBudget.enabled(level) || level.method_8407() == class_1267.field_5801) return;
        for (class_3222 player : level.method_18456()) {
            if (player.method_37908() == level && player.method_5805() && !player.method_7325()
                    && trySpawnNear(level, player.method_24515())) return;
        }
    }

    private static boolean trySpawnNear(class_3218 level, class_2338 around) {
        class_5819 random = level.method_8409();
        // A random starting phase keeps the 18 origins from always landing at the same bearings.
        double phase = random.method_43058() * Math.PI * 2.0;
        for (int attempt = 0; attempt < 18; attempt++) {
            // Spread candidate origins around the player by the golden angle, at a random radius.
            double angle = phase + attempt * 2.399963229728653;
            // Radius is 32 to 64 blocks inclusive.
            int radius = 32 + random.method_43048(33);
            int x = around.method_10263() + (int) Math.round(Math.cos(angle) * radius);
            int z = around.method_10260() + (int) Math.round(Math.sin(angle) * radius);
            // Candidates whose chunk lookup returns null are skipped; floorDiv keeps negative
            // coordinates right, e.g. x = -1 maps to chunk -1, not 0.
            if (level.method_14178().method_21730(Math.floorDiv(x, 16), Math.floorDiv(z, 16)) == null) continue;

            // Mostly search the surface, otherwise a random cave floor below it.
            boolean surface = random.method_43057() < 0.80F;
            class_2338 center = findSpawnFeet(level, x, z, surface, random);
            if (center == null) continue;
            SpawnProfile profile = profileAt(level, center);
            // Each profile gates the attempt with its own probability, e.g. 0.55 in organic
            // desert; corrupted biomes give null and never spawn.
            if (profile == null || random.method_43058() >= profile.chance()) continue;

            // Counts cover only living creatures in a box around the center widened by 56, 32 and
            // 56 blocks.
            class_238 local = new class_238(center).method_1009(56.0, 32.0, 56.0);
            int seedlings = level.method_8390(SeedlingEntity.class, local, class_1309::method_5805).size();
            int nesters = level.method_8390(NesterEntity.class, local, class_1309::method_5805).size();
            int pollinators = level.method_8390(PollinatorEntity.class, local, class_1309::method_5805).size();
            // Starts from a random cohort (0 Seedling, 1 Nester, 2 Pollinator) and switches only
            // to a strictly smaller count, so ties keep the random start if it is among the least;
            // e.g. counts 2, 0, 0 starting at 0 pick 1.
            int lowest = random.method_43048(3);
            for (int candidate = 0; candidate < 3; candidate++) {
                if ((candidate == 0 ? seedlings : candidate == 1 ? nesters : pollinators)
                        < (lowest == 0 ? seedlings : lowest == 1 ? nesters : pollinators)) lowest = candidate;
            }
            int localAvailable = profile.localCap() - seedlings - nesters - pollinators;
            // Per-cohort share, rounded up: cap 8 gives 3, cap 9 gives 3, cap 3 gives 1.
            int cohortCap = (profile.localCap() + 2) / 3;
            // Example in WASTES (cap 8) with counts 2, 1, 3: 2 slots remain locally and Nesters
            // are lowest with 3 - 1 = 2 room, so available is 2 unless the budget is lower.
            int available = Math.min(localAvailable, Math.min(cohortCap - (lowest == 0 ? seedlings : lowest == 1 ? nesters : pollinators), SiftSpawnBudget.availableSifters(level, center)));
            if (available <= 0) continue;
            int maximum = Math.min(profile.maximumGroup(lowest), available);
            int minimum = Math.min(profile.minimumGroup(lowest), maximum);
            // Uniform in [minimum, maximum]; maximum is at least 1 here because available is
            // positive and every maximumGroup is at least 2, and minimum never exceeds it.
            int count = minimum + random.method_43048(maximum - minimum + 1);
            if (spawnGroup(level, center, profile, count, random, lowest)) return true;
        }
        return false;
    }

    /**
     * Returns true if at least one creature was added; failed placements simply shrink the group.
     */
    private static boolean spawnGroup(class_3218 level, class_2338 center, SpawnProfile profile, int count, class_5819 random, int cohort) {
        int spawned = 0;
        for (int index = 0; index < count; index++) {
            class_2338 feet = null;
            // Up to 12 random offsets within 4 blocks of the center for each creature.
            for (int fit = 0; fit < 12 && feet == null; fit++) {
                int x = center.method_10263() + random.method_43048(9) - 4;
                int z = center.method_10260() + random.method_43048(9) - 4;
                if (level.method_14178().method_21730(Math.floorDiv(x, 16), Math.floorDiv(z, 16)) == null) continue;
                // Scans ten heights, from three above the center down to six below.
                class_2338 candidate = findFloor(level, x, z, center.method_10264() + 3, 9, -1);
                if (candidate != null
                        && profileAt(level, candidate) == profile
                        && hasEmptyCollision(level, candidate)
                        && hasEmptyCollision(level, candidate.method_10084())
                        // Nesters need a third block of headroom.
                        && (cohort != 1 || hasEmptyCollision(level, candidate.method_10086(2)))) feet = candidate;
            }
            // Budget is rechecked at each creature's feet because earlier members of the group
            // consume it.
            if (feet == null || SiftSpawnBudget.availableSifters(level, feet) <= 0) continue;

            class_1308 creature = cohort == 2 ? ModEntities.POLLINATOR.method_5883(level)
                    : cohort == 1 ? ModEntities.NESTER.method_5883(level) : ModEntities.SEEDLING.method_5883(level);
            if (creature == null) continue;
            creature.method_5808(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5,
                    random.method_43057() * 360.0F, 0.0F);
            // A creature that fails either level check is removed with method_31472 instead of
            // being left unplaced.
            if (level.method_17892(creature) && level.method_8649(creature)) spawned++;
            else creature.method_31472();
        }
        return spawned > 0;
    }

    private static class_2338 findSpawnFeet(class_3218 level, int x, int z, boolean surface, class_5819 random) {
        int top = level.method_8624(class_2902.class_2903.field_13203, x, z);
        // Surface search scans 33 heights downward from just below the heightmap top.
        if (surface) return findFloor(level, x, z, top - 1, 32, -1);
        int minimum = level.method_31607() + 2;
        int ceiling = top - 6;
        // Cave search needs room between two above the bottom and six below the top; otherwise
        // this column yields nothing.
        if (ceiling <= minimum) return null;
        int start = minimum + random.method_43048(ceiling - minimum + 1);
        return findFloor(level, x, z, start, 18, -1);
    }

    /**
     * Steps 0 through attempts inclusive, moving by direction each step; returns the block above
     * the first floor that passes both block-state checks and has two clear blocks above it, or
     * null.
     */
    private static class_2338 findFloor(class_3218 level, int x, int z, int startY, int attempts, int direction) {
        for (int step = 0; step <= attempts; step++) {
            int y = startY + step * direction;
            class_2338 floor = new class_2338(x, y, z);
            if (!SeedlingEntity.canSpawnOn(level.method_8320(floor))
                    || !level.method_8320(floor).method_26234(level, floor)) continue;
            class_2338 feet = floor.method_10084();
            if (hasEmptyCollision(level, feet) && hasEmptyCollision(level, feet.method_10084())) return feet;
        }
        return null;
    }

    private static boolean hasEmptyCollision(class_3218 level, class_2338 position) {
        // Clear means no fluid and an empty collision shape.
        return level.method_8320(position).method_26227().method_15769()
                && level.method_8320(position).method_26220(level, position).method_1110();
    }

    private static SpawnProfile profileAt(class_3218 level, class_2338 position) {
        // Order matters: corrupted biomes are excluded first, and the overgrown forest is tested
        // inside the wider overgrown check so it is not swallowed by OVERGROWN; anything unmatched
        // falls back to OTHER_SIFT.
        if (level.method_23753(position).method_40225(TheSiftDimension.CORRUPTED_SIFT)) return null;
        if (TheSiftDimension.isOrganicDesert(level.method_23753(position))) return SpawnProfile.ORGANIC_DESERT;
        if (level.method_23753(position).method_40225(TheSiftDimension.CORAL_MEADOW)) return SpawnProfile.CORAL_MEADOW;
        if (level.method_23753(position).method_40225(TheSiftDimension.CORAL_FOREST)) return SpawnProfile.CORAL_FOREST;
        if (TheSiftDimension.isOvergrownBiome(level.method_23753(position))) {
            if (level.method_23753(position).method_40225(TheSiftDimension.OVERGROWN_FOREST)) return SpawnProfile.OVERGROWN_FOREST;
            return SpawnProfile.OVERGROWN;
        }
        if (level.method_23753(position).method_40225(TheSiftDimension.SIFT_WASTES)) return SpawnProfile.WASTES;
        return SpawnProfile.OTHER_SIFT;
    }

    public static void clear() {
        checkCooldown = 0;
    }

    /**
     * Per-biome spawn settings: chance is the probability an attempt proceeds there, and localCap
     * caps living Sift creatures in the surrounding box.
     */
    private enum SpawnProfile {
        ORGANIC_DESERT(0.55, 9), CORAL_MEADOW(0.06, 3), CORAL_FOREST(0.45, 8), OVERGROWN_FOREST(0.40, 8), OVERGROWN(0.35, 8),
        WASTES(0.25, 8), OTHER_SIFT(0.18, 3);

        private final double chance;
        private final int localCap;

        SpawnProfile(double chance, int localCap) {
            this.chance = chance;
            this.localCap = localCap;
        }

        private double chance() { return chance; }
        /**
         * Organic desert always needs 2, WASTES and OTHER_SIFT need 2 for Pollinators, and every
         * other case needs 1.
         */
        private int minimumGroup(int cohort) {
            if (this == ORGANIC_DESERT) return 2;
            return cohort == 2 && this != OVERGROWN && this != OVERGROWN_FOREST && this != CORAL_MEADOW && this != CORAL_FOREST ? 2 : 1;
        }

        /**
         * Resulting ranges: organic desert 2 to 3, coral meadow 1 to 2, coral forest and both
         * overgrown profiles 1 to 3, and WASTES and OTHER_SIFT 2 to 4 Pollinators or 1 to 2 of the
         * others.
         */
        private int maximumGroup(int cohort) {
            if (this == ORGANIC_DESERT) return 3;
            if (this == CORAL_MEADOW) return 2;
            return this == CORAL_FOREST || this == OVERGROWN || this == OVERGROWN_FOREST ? 3
                    : cohort == 2 ? 4 : 2;
        }

        private int localCap() {
            return localCap;
        }
    }
}
