/*
 * Checks the dynamic light that a soul-block carrier adds to packed light values. A golem is
 * spawned in a fresh client level, a client tick runs, and TheSiftDynamicLightsInitializer.light
 * is then queried at blocks near and far. Packed values hold sky light from bit 20 up and block
 * light in the low bits, and each result is compared with its input.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.client.light.SingerSoulLightBridge;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.entity.EchoGolemEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** A golem carrying a soul block lights the blocks around it; the light leaves with it. */
class SiftDynamicLightTest {
    /**
     * Sky light 15 is shifted up to bit 20, with block light 0.
     */
    private static final int SKY = 15 << 20;

    @Test
    void soulBlockCarrierLightsItsSurroundings() {
        class_310 client = ClientFixtures.client();
        // Cleared so the client has no player while the level is built.
        client.field_1724 = null;
        class_638 level = ClientFixtures.level(class_1937.field_25179, 0L);
        EchoGolemEntity golem = new EchoGolemEntity(ModEntities.ECHO_GOLEM, level);
        golem.method_5814(0.5, 64.0, 0.5);
        level.method_8649(golem);
        // This tick lets the newly added golem register as a light source before the queries.
        client.method_1574();
        // The light sits 2.125 above the golem's feet at level 14: 0.375 from the centre of
        // block (0, 66, 0), so 13.625 there; sky light is kept.
        class_2338 near = new class_2338(0, 66, 0);
        // 13.625 times 16 is 218, the block light in the packed low bits.
        assertEquals(SKY | 218, TheSiftDynamicLightsInitializer.light(near, SKY));
        // An existing block light of 240, which is 15 times 16, is already higher, so the input
        // comes back as it was.
        assertEquals(SKY | 240, TheSiftDynamicLightsInitializer.light(near, SKY | 240));
        // Twenty blocks away the input comes back unchanged.
        assertEquals(SKY, TheSiftDynamicLightsInitializer.light(new class_2338(20, 66, 0), SKY));

        // A singer without a soul block reports level 0, which adds nothing.
        SingerEntity singer = new SingerEntity(ModEntities.SINGER, level);
        SingerSoulLightBridge.update(singer, new class_243(30.5, 66.5, 0.5));
        assertEquals(SKY, TheSiftDynamicLightsInitializer.light(new class_2338(30, 66, 0), SKY));

        // Removing the golem and ticking again must take its light away.
        golem.method_31472();
        client.method_1574();
        assertEquals(SKY, TheSiftDynamicLightsInitializer.light(near, SKY));
    }
}
