/*
 * Tests the Sift's private map colours and its camp explorer maps. The first test follows one
 * colour from sampling through a 128-wide layer, its save tag and the byte encoding, each stage
 * feeding the next. The second builds a Sift level and an overworld level and checks that maps
 * come out empty outside the Sift and before any camp exists. It then places a coral camp and
 * checks that both the loot function and a Singer's rewards make maps that mark it.
 */
package evvomex.thesift.map;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.SiftMapColors;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SingerBarter;
import evvomex.thesift.entity.SingerEntity;
import evvomex.thesift.world.TheSiftDimension;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2588;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3620;
import net.minecraft.class_47;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class SiftMapsTest {
    @Test
    void privateColoursAreSampledSavedReadBackAndEncoded() {
        TestBoot.boot();
        // Sift colours are extended, so sampling keeps their exact shade; vanilla ones leave nothing.
        SiftMapSampling.sample(SiftMapColors.SOUL, class_3620.class_6594.HIGH);
        // take returns what the last sample call left; for a Sift colour the top byte of that
        // value is fully set.
        int soul = SiftMapSampling.take();
        assertEquals(0xFF000000, soul & 0xFF000000);
        SiftMapSampling.sample(class_3620.field_15976, class_3620.class_6594.HIGH);
        // A vanilla colour leaves 0, the value an unset cell holds.
        assertEquals(0, SiftMapSampling.take());

        SiftMapLayer layer = new SiftMapLayer();
        // set reports whether the cell changed: writing 0 into an empty layer and writing soul a
        // second time both report false.
        assertFalse(layer.set(3, 4, 0), "an empty layer stays empty");
        assertTrue(layer.set(3, 4, soul));
        assertFalse(layer.set(3, 4, soul));
        class_2487 saved = new class_2487();
        // The snapshot goes under the_sift_colors and is read back from the same key into a fresh
        // layer, as a save and a load would.
        saved.method_10539("the_sift_colors", layer.snapshot());
        SiftMapLayer loaded = new SiftMapLayer();
        loaded.load(saved.method_10561("the_sift_colors"));
        // Cells are indexed row by row with a width of 128, so (3, 4) is index 3 + 4 * 128 = 515.
        assertEquals(soul, loaded.get(3 + 4 * 128));
        // Encoding and then decoding the loaded snapshot must rebuild the first layer's snapshot
        // exactly, so neither round trip loses anything.
        assertArrayEquals(layer.snapshot(), SiftMapEncoding.decode(SiftMapEncoding.encode(loaded.snapshot())));
        // A layer with every cell empty encodes to zero bytes.
        assertEquals(0, SiftMapEncoding.encode(new SiftMapLayer().snapshot()).length);
    }

    @Test
    void explorerMapsFromTheLootFunctionAndASingerMarkTheNearestTaggedCampOnlyInTheSift() {
        TestBoot.boot();
        MinecraftServer server = new MinecraftServer();
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
        class_3218 overworld = new class_3218(server, class_1937.field_25179);
        // In the overworld, create returns an empty stack even at the origin, because these maps
        // work in the Sift and nowhere else.
        assertTrue(SiftExplorationMaps.create(overworld, SiftExplorationMaps.Kind.CORAL, class_2338.field_10980).method_7960());
        SiftExplorationMapFunction function = new SiftExplorationMapFunction(SiftExplorationMaps.Kind.CORAL);
        // The loot context pairs the Sift level with the position (0.5, 70, 0.5), from which the
        // function searches for a camp.
        class_47 context = new class_47(sift, Map.of(class_181.field_24424, new class_243(0.5, 70, 0.5)));
        assertTrue(function.apply(new class_1799(class_1802.field_8204), context).method_7960(), "no camp generated yet");

        // The shipped coral camp generates 5 chunks east and 3 north; its shipped tag makes maps find it.
        class_3195 camp = sift.method_30349().method_30530(class_7924.field_41246)
                .method_29107(SiftExplorationMaps.Kind.CORAL.structureKey());
        // The start is stored on chunk (5, -3) with one piece whose box runs from (80, 64, -48) to
        // (86, 68, -42); chunk 5 spans x 80 to 95 and chunk -3 spans z -48 to -33, so the box lies
        // inside that chunk.
        sift.method_8497(5, -3).method_12184(camp, new class_3449(camp, new class_1923(5, -3),
                List.of(new class_3443(new class_3341(80, 64, -48, 86, 68, -42)) { })));
        class_1799 map = function.apply(new class_1799(class_1802.field_8204), context);
        var marker = map.method_57824(class_22.DECORATIONS).get("the_sift:abandoned_camp_coral");
        // The marker takes x 80 and z -48, the lowest x and z of both the piece box and chunk (5,
        // -3).
        assertEquals(80, marker.x());
        assertEquals(-48, marker.z());
        assertSame(SiftExplorationMaps.Kind.CORAL.decoration(), marker.type());
        // The map must be named by the coral camp map's translation key, and its colour must equal
        // Kind.CORAL.color.
        assertEquals("item.the_sift.abandoned_camp_coral_map", ((class_2588) map.method_57824(class_9334.field_50239).method_10851()).method_11022());
        assertEquals(SiftExplorationMaps.Kind.CORAL.color, map.method_57824(class_9334.field_49645).rgb());

        // Some of a Singer's gifts are camp maps, which find the same camp.
        SingerEntity singer = ModEntities.SINGER.method_5883(sift);
        singer.method_5814(0.5, 70, 0.5);
        // Only some gifts are maps, so 1000 rewards make it very likely that at least one coral
        // map is dropped into the Sift.
        for (int i = 0; i < 1000; i++) SingerBarter.reward(singer, sift, null, new class_243(4.5, 70, 0.5));
        boolean mapped = false;
        for (class_1297 entity : sift.method_27909()) {
            var decorations = ((class_1542) entity).method_6983().method_57824(class_22.DECORATIONS);
            // Each entity is read as a dropped item; stacks without decorations fail the null
            // check, and any map whose coral marker has x 80 counts.
            mapped |= decorations != null && decorations.get("the_sift:abandoned_camp_coral").x() == 80;
        }
        assertTrue(mapped);
    }
}
