package evvomex.thesift.map;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.TestBoot;
import evvomex.thesift.block.SiftMapColors;
import evvomex.thesift.world.TheSiftDimension;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2588;
import net.minecraft.class_3218;
import net.minecraft.class_3620;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class SiftMapsTest {
    @Test
    void privateColoursAreSampledSavedReadBackAndEncoded() {
        TestBoot.boot();
        // Sift colours are extended, so sampling keeps their exact shade; vanilla ones leave nothing.
        SiftMapSampling.sample(SiftMapColors.SOUL, class_3620.class_6594.HIGH);
        int soul = SiftMapSampling.take();
        assertEquals(0xFF000000, soul & 0xFF000000);
        SiftMapSampling.sample(class_3620.field_15976, class_3620.class_6594.HIGH);
        assertEquals(0, SiftMapSampling.take());

        SiftMapLayer layer = new SiftMapLayer();
        assertFalse(layer.set(3, 4, 0), "an empty layer stays empty");
        assertTrue(layer.set(3, 4, soul));
        assertFalse(layer.set(3, 4, soul));
        class_2487 saved = new class_2487();
        saved.method_10539("the_sift_colors", layer.snapshot());
        SiftMapLayer loaded = new SiftMapLayer();
        loaded.load(saved.method_10561("the_sift_colors"));
        assertEquals(soul, loaded.get(3 + 4 * 128));
        assertArrayEquals(layer.snapshot(), SiftMapEncoding.decode(SiftMapEncoding.encode(loaded.snapshot())));
        assertEquals(0, SiftMapEncoding.encode(new SiftMapLayer().snapshot()).length);
    }

    @Test
    void explorerMapsMarkTheirStructureOnlyInTheSift() {
        TestBoot.boot();
        MinecraftServer server = new MinecraftServer();
        class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);
        class_3218 overworld = new class_3218(server, class_1937.field_25179);
        assertTrue(SiftExplorationMaps.create(overworld, SiftExplorationMaps.Kind.CORAL, class_2338.field_10980).method_7960());

        class_1799 map = SiftExplorationMaps.createAt(sift, SiftExplorationMaps.Kind.CORAL, new class_2338(300, 70, -200));
        var marker = map.method_57824(class_22.DECORATIONS).get("the_sift:abandoned_camp_coral");
        assertEquals(300, marker.x());
        assertEquals(-200, marker.z());
        assertSame(SiftExplorationMaps.Kind.CORAL.decoration(), marker.type());
        assertEquals("item.the_sift.abandoned_camp_coral_map", ((class_2588) map.method_57824(class_9334.field_50239).method_10851()).method_11022());
        assertEquals(SiftExplorationMaps.Kind.CORAL.color, map.method_57824(class_9334.field_49645).rgb());
    }
}
