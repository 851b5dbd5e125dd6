/*
 * Tests the Sift locate commands and the id migrations. The first test builds a Sift level whose
 * biome source returns coral forest everywhere, records landmarks with the tracker, and checks
 * each command's returned distance along with the translation key of the last message sent to the
 * source. key reads the newest message, so each check refers to the call just before it. The
 * second test passes old ids to the migration lookups and compares the ids they return with the
 * current ones.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.TestBoot;
import evvomex.thesift.compat.SeedlingIdMigration;
import evvomex.thesift.compat.SoulshaleIds;
import evvomex.thesift.worldgen.SiftLandmarkTracker;
import evvomex.thesift.worldgen.SiftLandmarkTracker.Kind;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SiftLocateTest {
    static String key(class_2168 source) {
        // Takes the last message and not the first, because a single source collects the messages
        // of several commands in turn.
        return ((class_2588) source.messages().get(source.messages().size() - 1).method_10851()).method_11022();
    }

    @Test
    void locateAnswersFromRecordedLandmarks() {
        TestBoot.boot();
        MinecraftServer server = new MinecraftServer();
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        // The biome is registered before its holder is fetched, because the biome source returns
        // that holder for every position.
        class_2378.method_39197(biomes, TheSiftDimension.CORAL_FOREST, new class_1959());
        class_6880<class_1959> forest = biomes.method_40290(TheSiftDimension.CORAL_FOREST);
        class_1966 coralForestOnly = new class_1966() {
            public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
                return forest;
            }
        };
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY,
                new class_3754(coralForestOnly, class_6880.method_40223(new class_5284(null, 63))), 1L);
        // The tracker is initialised for this server before any landmark is recorded.
        SiftLandmarkTracker.initialize(server);
        SiftLandmarkTracker.record(Kind.SOULSHALE_SHELTER, new class_2338(300, 20, 400));
        // Of the two shelters, (30, -40) lies 50 from the origin on x and z (30, 40 → 50), and
        // (300, 400) lies 500 away.
        SiftLandmarkTracker.record(Kind.SOULSHALE_SHELTER, new class_2338(30, 20, -40));
        // An abandoned portal from an older save, not yet sorted by biome.
        SiftLandmarkTracker.record(Kind.ABANDONED_MAIN_PORTAL, new class_2338(-60, 70, 80));
        class_2168 source = new class_2168(sift, new class_243(0.5, 64, 0.5));

        // The return is the distance to the nearer shelter, 50.
        assertEquals(50, SiftLocateCommand.locateSoulshaleShelter(source));
        assertEquals("commands.locate.structure.success", key(source));
        // The portal at (-60, 80) is 100 away (60, 80 → 100); it is found with no biome named and
        // with coral_forest, which the biome source gives everywhere.
        assertEquals(100, SiftLocateCommand.locateAbandonedPortal(source));
        assertEquals(100, SiftLocateCommand.locateAbandonedPortal(source, "coral_forest"));
        // Asking for coral_meadow returns 0 with a not-found message, since no portal lies in that
        // biome.
        assertEquals(0, SiftLocateCommand.locateAbandonedPortal(source, "coral_meadow"));
        assertEquals("commands.locate.structure.not_found", key(source));
        // The main portal's site until it is built.
        assertEquals(0, SiftLocateCommand.locateMainPortal(new class_2168(sift, new class_243(0.5, 64, 0.5))));
        assertEquals(5, SiftLocateCommand.locateMainPortal(new class_2168(sift, new class_243(3, 64, 4))));

        // Sift landmarks are not found from another dimension.
        class_2168 outside = new class_2168(new class_3218(server, class_1937.field_25179), new class_243(0, 64, 0));
        // The same shelter records give 0 and not-found from the overworld.
        assertEquals(0, SiftLocateCommand.locateSoulshaleShelter(outside));
        assertEquals("commands.locate.structure.not_found", key(outside));
    }

    /** What the id migration mixins hand their lookups to. */
    @Test
    void oldIdsResolveToCurrentOnes() {
        // resolve takes a registry key with the old id, so one old name can map differently per
        // registry: sift_portal becomes air in one registry below and is kept in another.
        assertEquals(id("soulshale_bricks"), SeedlingIdMigration.resolve(class_7924.field_41197, id("grimstone_bricks")));
        assertEquals(id("blue_saucer_bloom"), SeedlingIdMigration.resolve(class_7924.field_41254, id("overgrown_lotus")));
        assertEquals(id("seedling_spawn_egg"), SeedlingIdMigration.resolve(class_7924.field_41197, id("sifter_spawn_egg")));
        // In this registry the old portal id resolves to the default-namespace air id.
        assertEquals(class_2960.method_60656("air"), SeedlingIdMigration.resolve(class_7924.field_41197, id("sift_portal")));
        assertEquals(id("seedling"), SeedlingIdMigration.resolve(class_7924.field_41266, id("sifter")));
        // Old names are rewritten inside longer paths too, so entity.sifter.hurt becomes
        // entity.seedling.hurt.
        assertEquals(id("entity.seedling.hurt"), SeedlingIdMigration.resolve(class_7924.field_41225, id("entity.sifter.hurt")));
        // The portal block keeps its id; other namespaces pass unchanged.
        assertEquals(id("sift_portal"), SeedlingIdMigration.resolve(class_7924.field_41254, id("sift_portal")));
        assertEquals(class_2960.method_60656("sifter"), SeedlingIdMigration.resolve(class_7924.field_41266, class_2960.method_60656("sifter")));
        // upgrade rewrites grimstone to soulshale inside a nested path and returns null for null.
        assertEquals(id("the_sift/soulshale_age"), SoulshaleIds.upgrade(id("the_sift/grimstone_age")));
        assertNull(SoulshaleIds.upgrade(null));
    }

    /**
     * Builds ids in the the_sift namespace, which every id here uses except the default-namespace
     * ones.
     */
    static class_2960 id(String path) {
        return class_2960.method_60655("the_sift", path);
    }
}
