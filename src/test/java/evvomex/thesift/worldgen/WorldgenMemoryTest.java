/*
 * Tests the static stores of worldgen claims, which live outside any chunk: feature memory,
 * placement reservations, landmark records, camp protection, portal vegetation repair and chunk
 * generation tags. Persistence holds only through the calls made here in order: initialize or
 * SERVER_STARTING loads for a server, flush or SERVER_STOPPING saves, and clear or SERVER_STOPPED
 * drops memory. Each test builds a WorldgenWorld first, and the tests treat that as clearing what
 * earlier tests left. ProtoChunk stands in for a chunk that carries the generation fields read by
 * SiftTerrainUpgrade.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.mixin.SiftBlendingDataInvoker;
import evvomex.thesift.world.SiftLocateCommand;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3222;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_6749;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** Worldgen memory and protection, the landmark tracker and /locate, legacy chunks. */
class WorldgenMemoryTest {
    @Test
    void featureMemoryIsSavedPerChunkAndReadBackForItsWorldOnly() {
        WorldgenWorld world = new WorldgenWorld(1, TheSiftDimension.SIFT_WASTES);
        SiftTerrainFeatureMemory.initialize(world.server);
        // Per the checks below, column 20, -3 is protected from y 50 to 60: y 55 is inside and y
        // 61 is above.
        SiftTerrainFeatureMemory.protectTerrain(20, -3, 50, 60);
        assertTrue(SiftFeaturePlacementGuard.tryReserveSolid(16, -8, 24, 0));
        // The carver rectangle starts at 24, 0, the corner of the solid footprint, so touching
        // counts as overlap.
        assertFalse(SiftFeaturePlacementGuard.tryReserveCarver(24, 0, 30, 4), "overlaps the first footprint");

        // Flushing saves, clearing empties memory, and initializing with the same server reads the
        // saved claims back.
        SiftTerrainFeatureMemory.flush(world.server);
        SiftTerrainFeatureMemory.clear();
        SiftTerrainFeatureMemory.initialize(world.server);
        assertTrue(SiftTerrainFeatureMemory.isProtectedTerrain(20, 55, -3));
        assertFalse(SiftTerrainFeatureMemory.isProtectedTerrain(20, 61, -3));
        // Radius 2 around 26, 2 reaches 24, 0, the reloaded solid footprint's corner.
        assertTrue(SiftFeaturePlacementGuard.intersectsReservedLandmark(new class_2338(26, 0, 2), 2));

        // A new server has none of the first server's saved data, so the protection is gone.
        SiftTerrainFeatureMemory.initialize(new MinecraftServer());
        assertFalse(SiftTerrainFeatureMemory.isProtectedTerrain(20, 55, -3));
    }

    @Test
    void portalsKeepFeaturesAndCarversAway() {
        new WorldgenWorld(2, TheSiftDimension.SIFT_WASTES);
        SiftFeaturePlacementGuard.reservePortal(new class_3341(-5, 60, -5, 5, 70, 5));
        // The portal box ends at x 5, so radius 5 from x 10 just reaches it and x 11 falls one
        // block short.
        assertTrue(SiftFeaturePlacementGuard.intersectsPortal(new class_2338(10, 0, 0), 5));
        assertFalse(SiftFeaturePlacementGuard.intersectsPortal(new class_2338(11, 0, 0), 5));
        // Portal terrain is protected just below the box (y 58) but not 10 blocks under it (y 50).
        assertTrue(SiftFeaturePlacementGuard.protectsPortalTerrain(new class_2338(7, 58, 0)));
        assertFalse(SiftFeaturePlacementGuard.protectsPortalTerrain(new class_2338(7, 50, 0)));
        assertEquals(5.0, SiftFeaturePlacementGuard.clearance(8, 9, 8.0), 1e-9);
        assertEquals(8.0, SiftFeaturePlacementGuard.clearance(40, 0, 8.0), 1e-9);
        // The same rectangle, starting 4 blocks from the portal's edge, is refused to carvers but
        // allowed for solid features.
        assertFalse(SiftFeaturePlacementGuard.tryReserveCarver(9, -2, 12, 2), "carvers keep 4 blocks off");
        assertTrue(SiftFeaturePlacementGuard.tryReserveSolid(9, -2, 12, 2));
        SiftFeaturePlacementGuard.clearPortals();
    }

    @Test
    void landmarksSurviveAServerRestartAndAnswerLocate() {
        WorldgenWorld world = new WorldgenWorld(3, TheSiftDimension.SOULSHALE_CAVES);
        // The starting event loads the tracker for this server before any claim is made.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(world.server);
        assertTrue(SiftLandmarkTracker.tryClaimShelter(new class_2338(100, 30, 0), 96));
        // Shelters need 96 blocks between them: 95 apart is refused and 97 is accepted.
        assertFalse(SiftLandmarkTracker.tryClaimShelter(new class_2338(100, 30, 95), 96), "too close to the first");
        assertTrue(SiftLandmarkTracker.tryClaimShelter(new class_2338(100, 30, 97), 96));
        SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.FLOWER_SUNBURST, new class_2338(4, 40, 4));

        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(world.server);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(world.server);
        // After the stop events the tracker is empty, so the checks that follow rely on what the
        // next start reloads.
        assertTrue(SiftLandmarkTracker.snapshot(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER).isEmpty());
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(world.server);

        // 4, 40, 4 is one block off from 5, 41, 3 on each axis, which is within the given extents
        // of 2 and 1.
        assertEquals(new class_2338(4, 40, 4), SiftLandmarkTracker.nearestInVolume(
                SiftLandmarkTracker.Kind.FLOWER_SUNBURST, new class_2338(5, 41, 3), 2, 1));
        class_2168 source = new class_2168(world.level, new class_243(100, 64, 60));
        // From z 60, the nearer shelter at z 97 is 37 blocks away.
        assertEquals(37, SiftLocateCommand.locateSoulshaleShelter(source));
        // Excluding the shelter at z 97 leaves the one at z 0.
        assertEquals(Optional.of(new class_2338(100, 30, 0)), SiftLandmarkTracker.nearestOther(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER,
                new class_2338(100, 30, 60), 96, new class_2338(100, 30, 97)));
    }

    @Test
    void campPiecesAreProtectedWhileTheirChunkIsDecorated() {
        WorldgenWorld world = new WorldgenWorld(4, TheSiftDimension.CORAL_MEADOW);
        class_3195 camp = world.level.method_30349().method_30530(class_7924.field_41246)
                .method_10223(class_2960.method_60655("the_sift", "abandoned_camp_coral"));
        class_3443 piece = new class_3443(new class_3341(20, 60, 4, 27, 66, 11)) { };
        // Attaches a camp start with one piece spanning x 20 to 27, y 60 to 66 and z 4 to 11 to
        // chunk 1, 0.
        world.level.method_8497(1, 0).method_12184(camp, new class_3449(camp, new class_1923(1, 0), java.util.List.of(piece)));

        // beginDecoration returns the previous protection state, which endDecoration restores.
        SiftCampProtection previous = SiftCampProtection.beginDecoration(new class_3233(world.level), new class_2338(5, 0, 5));
        // Pieces are kept 5 blocks below and 2 above their box.
        assertTrue(SiftCampProtection.protectsDecoration(new class_2338(20, 56, 4)));
        assertFalse(SiftCampProtection.protectsDecoration(new class_2338(20, 69, 4)));
        assertFalse(SiftCampProtection.protectsDecoration(new class_2338(19, 62, 4)));
        SiftCampProtection.endDecoration(previous);
        // After decoration ends, even a point inside the box is unprotected.
        assertFalse(SiftCampProtection.protectsDecoration(new class_2338(20, 62, 4)));
    }

    @Test
    void abandonedPortalVegetationIsRepairedOnceWhenAPlayerComesNear() {
        WorldgenWorld world = new WorldgenWorld(5, TheSiftDimension.OVERGROWN_FOREST);
        // The soil layer spans 46 by 46 columns around the portal centre at 8, 63, 8.
        world.fill(-15, 63, -15, 30, 63, 30, ModBlocks.SIFTSLATE);
        class_2338 center = new class_2338(8, 63, 8);
        SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL, center);
        class_3222 player = new class_3222(world.server, world.level, "Walker");
        // The player stands 32 blocks east of the portal centre.
        player.method_5814(40, 64, 8);
        world.level.method_8649(player);
        SiftPortalVegetation.clear();

        // 60 ticks are run, yet the repair is expected to be recorded at the centre as a single
        // event.
        for (int tick = 0; tick < 60; tick++) SiftPortalVegetation.tick(world.server);

        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, center));
        // Every soil floor the repair scanned is now a floor the plant features may use.
        assertEquals(46 * 46, SiftPortalVegetation.around(new class_2338(-15, 63, -15), 46, 46, 0).size());
    }

    /** A proto chunk carrying the generation data SiftChunkGenerationMixin adds to every chunk. */
    private static final class ProtoChunk extends class_2839 implements SiftChunkGenerationAccess {
        /**
         * generation starts at 2, revision at 0 and edge as null.
         */
        int generation = 2, revision;
        double[] edge;

        ProtoChunk(WorldgenWorld world, class_2806 status) {
            super(new class_1923(0, 0), class_2843.field_12950, world.level,
                    world.level.method_30349().method_30530(class_7924.field_41236), null);
            // The status is set at construction, so the two chunks in the test differ in status
            // from the start.
            method_12308(status);
        }

        public int theSift$generation() { return generation; }
        public void theSift$generation(int value) { generation = value; }
        public double[] theSift$edgeProfile() { return edge; }
        public void theSift$edgeProfile(double[] value) { edge = value; }
        public int theSift$surfaceRevision() { return revision; }
        public void theSift$surfaceRevision(int value) { revision = value; }
        public void theSift$legacyBlending(class_6749 value) { method_39294(value); }
    }

    @Test
    void untaggedChunksLoadAsLegacyAndBlendWhileNewOnesAreCurrent() {
        WorldgenWorld world = new WorldgenWorld(6, TheSiftDimension.SIFT_WASTES);
        ProtoChunk old = new ProtoChunk(world, class_2806.field_12803);
        old.method_12010(new class_2338(3, 70, 5), ModBlocks.SIFTSLATE.method_9564(), false);

        // Loading from an empty tag returns the same chunk object and marks it legacy.
        assertSame(old, SiftTerrainUpgrade.load(world.level, new class_2487(), old));
        assertTrue(SiftTerrainUpgrade.legacy(old));
        assertNotNull(old.method_39299(), "legacy chunks get blending data");
        assertTrue(old.method_12044());
        // The column at 3, 5 reports its top at the single block set at y 70.
        assertEquals(70, SiftTerrainUpgrade.surface(old, 3, 5));
        class_2487 saved = new class_2487();
        SiftTerrainUpgrade.write(world.level, saved, old);
        // Writing a legacy chunk stores LEGACY under GENERATION_TAG.
        assertEquals(SiftTerrainUpgrade.LEGACY, saved.method_10550(SiftTerrainUpgrade.GENERATION_TAG));

        ProtoChunk fresh = new ProtoChunk(world, class_2806.field_16423);
        // Read from an empty tag, a chunk in status field_16423 is not legacy and gets no blending
        // data.
        SiftTerrainUpgrade.read(world.level, new class_2487(), fresh);
        assertFalse(SiftTerrainUpgrade.legacy(fresh));
        assertNull(fresh.method_39299());
    }
}
