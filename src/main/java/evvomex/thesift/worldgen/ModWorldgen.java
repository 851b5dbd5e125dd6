/*
 * Registers the Sift's worldgen types and wires its worldgen state into the server lifecycle. The
 * static fields register two structure processor types and the sculker's lair structure type when
 * the class loads. initialize registers the features, then hooks the start, tick, level unload,
 * stopping and stopped events. Landmarks load at start, the trackers advance every server tick,
 * memory and landmarks are flushed while stopping, and every static store is cleared once stopped.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_3828;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

/**
 * Registers The Sift's features, structure processors and structure type under the_sift, and
 * hooks the worldgen bookkeeping that runs with the server.
 */
public final class ModWorldgen {
    /**
     * Registered during class initialisation, which happens before initialize's body first runs.
     */
    public static final class_3828<CampCoralVinesProcessor> CAMP_CORAL_VINES = ModRegistration.register(
            class_7923.field_41161, id("camp_coral_vines"), () -> CampCoralVinesProcessor.CODEC);
    public static final class_3828<SculkersLairProcessor> SCULKERS_LAIR_PROCESSOR = ModRegistration.register(
            class_7923.field_41161, id("sculkers_lair"), () -> SculkersLairProcessor.CODEC);
    public static final class_7151<SculkersLairStructure> SCULKERS_LAIR = ModRegistration.register(
            class_7923.field_41231, id("sculkers_lair"), () -> SculkersLairStructure.CODEC);

    private ModWorldgen() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("the_sift", path);
    }

    /**
     * The path becomes the feature's id, the_sift:path, which data files refer to.
     */
    private static void feature(String path, class_3031<?> feature) {
        ModRegistration.register(class_7923.field_41144, id(path), feature);
    }

    /**
     * Feature ids match the placed features of data/the_sift/worldgen, whose names
     * SiftPortalVegetation reads to tell plant features apart.
     */
    public static void initialize() {
        feature("ash_willow_tree", new AshWillowTreeFeature());
        feature("overgrown_willow_tree", new OvergrownWillowTreeFeature());
        // The boolean and integer arguments pick variants of one class under separate ids. The
        // desert's stages 0, 1 and 2 are three distinct features.
        feature("coral_surface", new CoralSurfaceFeature(false));
        feature("coral_vegetation", new CoralSurfaceFeature(true));
        feature("organic_desert_surface", new OrganicDesertFeature(0));
        feature("organic_desert_pools", new OrganicDesertFeature(1));
        feature("organic_desert_finish", new OrganicDesertFeature(2));
        feature("organic_rib_fossil", new OrganicRibFossilFeature());
        feature("cave_entrance", new SiftCaveEntranceFeature());
        feature("cave_geology", new SiftCaveGeologyFeature());
        feature("cave_ichor_lake", new SiftCaveIchorLakeFeature());
        feature("cave_vegetation", new SiftCaveVegetationFeature());
        feature("cave_willow", new SiftCaveWillowFeature());
        feature("sift_flower_patch", new SiftFlowerPatchFeature());
        feature("saucer_bloom_patch", new SiftFlowerPatchFeature(true));
        feature("ichor_cave_spring", new SiftIchorCaveSpringFeature());
        feature("ichor_terraces", new SiftIchorTerracesFeature());
        feature("lava_floor", new SiftLavaFloorFeature());
        feature("monolith", new SiftMonolithFeature());
        feature("strata_rim", new SiftStrataRimFeature());
        feature("strata_support", new SiftStrataSupportFeature());
        feature("strata_undergrowth", new SiftStrataUndergrowthFeature());
        feature("surface_sculk_region", new SiftSurfaceSculkRegionFeature());
        feature("siftslate_plant_patch", new SiftslatePlantPatchFeature());
        feature("sniffer_plant_patch", new SnifferPlantPatchFeature());
        feature("soulshale_shelter", new SoulshaleShelterFeature());
        feature("soulshale_tower", new SoulshaleTowerFeature());

        // Landmarks load before the levels, since spawn chunks are generated while the server
        // starts. Terrain memory is opened by the Sift level itself (SiftPortalStartupMixin).
        ServerLifecycleEvents.SERVER_STARTING.register(SiftLandmarkTracker::initialize);
        // Runs after each server tick. Terrain memory, landmarks, portal vegetation and creature
        // spawning tick every time, while sculk blob residents tick only while the Sift level
        // exists.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            SiftTerrainFeatureMemory.tick(server);
            SiftLandmarkTracker.tick();
            SiftPortalVegetation.tick(server);
            SiftCreatureSpawner.tick(server);
            class_3218 sift = server.method_3847(TheSiftDimension.LEVEL_KEY);
            if (sift != null) SiftSculkBlobResidents.tick(sift);
        });
        // Spawn budgets are kept per level and dropped when that level unloads.
        ServerWorldEvents.UNLOAD.register((server, level) -> SiftSpawnBudget.invalidate(level));
        // Flushing runs while the server is stopping, before the stopped hook clears the same
        // stores.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            SiftTerrainFeatureMemory.flush(server);
            SiftLandmarkTracker.flush();
        });
        // Everything kept per world is dropped, so the next world of this process starts clean.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            SiftTerrainFeatureMemory.clear();
            SiftLandmarkTracker.clear();
            // Portal reservations are dropped here, and restoreReservation can register them again
            // in the next run.
            SiftFeaturePlacementGuard.clearPortals();
            SiftPortalVegetation.clear();
            SiftCreatureSpawner.clear();
            SiftSpawnBudget.clear();
        });
    }
}
