/*
 * Checks the Sift's client atmosphere against the tide phase. Each test rebuilds the shared client
 * level through ClientFixtures with a dimension key and a time, then calls an effects method or a
 * mixin hook directly. The lightmap hook is reached by reflection and given an Operation that
 * captures the colour instead of writing it. The cloud hook's decision is read from a cancellable
 * CallbackInfo. The last test only reads bundled JSON to match each biome's music to a declared
 * sound.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Method;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import evvomex.thesift.TestBoot;
import evvomex.thesift.client.mixin.SiftCloudRendererMixin;
import evvomex.thesift.client.mixin.SiftLightTextureMixin;
import evvomex.thesift.client.render.SiftDimensionEffects;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1011;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The Sift's fog colour and lightmap follow the tide; its clouds come with rain; its biomes have music. */
class SiftAtmosphereTest {
    /**
     * These are level clock values, one inside each tide phase; THRIVE is time 0.
     */
    private static final long THRIVE = 0L, FLOW = SiftTides.FLOW_START, ENDURE = SiftTides.ENDURE_START;

    @Test
    void fogColourFollowsTheTide() {
        SiftDimensionEffects effects = new SiftDimensionEffects();
        // The effects read the tide from the client level, so the level must be rebuilt before
        // each colour query.
        ClientFixtures.level(TheSiftDimension.LEVEL_KEY, FLOW);
        assertColor(effects.method_28112(class_243.field_1353, 0.0F), 201 / 255.0, 239 / 255.0, 241 / 255.0);
        ClientFixtures.level(TheSiftDimension.LEVEL_KEY, ENDURE);
        assertColor(effects.method_28112(class_243.field_1353, 0.0F), 13 / 255.0, 61 / 255.0, 120 / 255.0);
        // THRIVE darkens the day colour and mixes dawn orange in.
        ClientFixtures.level(TheSiftDimension.LEVEL_KEY, THRIVE);
        assertColor(effects.method_28112(class_243.field_1353, 0.0F), 0.7538, 0.7681, 0.6088);
        assertEquals(192.0F, effects.method_28108());
    }

    @Test
    void lightmapDimsAtNightExceptNearLight() throws Exception {
        ClientFixtures.level(TheSiftDimension.LEVEL_KEY, ENDURE);
        // Full sky light, no block light, black vanilla colour: red and green are dimmed, blue is not.
        assertEquals(0xFF000000 | 153 << 16 | 62 << 8 | 26, tint(0, 15, 0xFF000000));
        // Full block light lifts the night darkening.
        assertEquals(0xFF000000 | 153 << 16 | 101 << 8 | 61, tint(15, 15, 0xFF000000));
        ClientFixtures.level(TheSiftDimension.LEVEL_KEY, FLOW);
        // In the flow phase the lightmap goes to full white, whatever the vanilla colour.
        assertEquals(0xFFFFFFFF, tint(0, 15, 0xFF000000));
        ClientFixtures.level(class_1937.field_25179, ENDURE);
        // With the other dimension key the vanilla colour passes through unchanged, even at an
        // ENDURE time.
        assertEquals(0xFF102030, tint(0, 15, 0xFF102030));
    }

    @Test
    void cloudsShowOnlyWhileItRainsInTheSift() throws Exception {
        Method hide = SiftCloudRendererMixin.class.getDeclaredMethod("theSift$hideDryClouds", CallbackInfo.class);
        hide.setAccessible(true);
        SiftCloudRendererMixin mixin = new SiftCloudRendererMixin() { };
        boolean[] skipped = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Passes 0 and 1 stay in the Sift with 0 and 1 given to method_8519; pass 2 switches
            // to class_1937.field_25179.
            ClientFixtures.level(i == 2 ? class_1937.field_25179 : TheSiftDimension.LEVEL_KEY, FLOW).method_8519(i);
            // Each pass gets a fresh cancellable callback, so one cancellation cannot carry into
            // the next result.
            CallbackInfo callback = new CallbackInfo("clouds", true);
            hide.invoke(mixin, callback);
            skipped[i] = callback.isCancelled();
        }
        // Dry Sift: no clouds; rain in the Sift, or dry weather elsewhere: clouds as usual.
        assertArrayEquals(new boolean[]{true, false, false}, skipped);
    }

    @Test
    void everySiftBiomeNamesMusicTheSoundsDeclare() {
        TestBoot.boot();
        JsonObject sounds = TestBoot.json("/assets/the_sift/sounds.json");
        for (JsonElement biome : TestBoot.json("/data/the_sift/dimension/the_sift.json").getAsJsonObject("generator")
                .getAsJsonObject("biome_source").getAsJsonArray("biomes")) {
            // Reduces the biome id to its path, which names the biome's JSON file.
            String id = class_2960.method_60654(biome.getAsJsonObject().get("biome").getAsString()).method_12832();
            JsonObject music = TestBoot.json("/data/the_sift/worldgen/biome/" + id + ".json").getAsJsonObject("effects")
                    .getAsJsonObject("music");
            class_2960 sound = class_2960.method_60654(music.getAsJsonObject("sound").get("sound_id").getAsString());
            // The sound must be in the mod's own namespace and keyed by its path in sounds.json;
            // the biome id is the failure message.
            assertTrue(sound.method_12836().equals("the_sift") && sounds.has(sound.method_12832()), id);
        }
    }

    private static int tint(int block, int sky, int color) throws Exception {
        Method method = SiftLightTextureMixin.class.getDeclaredMethod("theSift$tintLight",
                class_1011.class, int.class, int.class, int.class, Operation.class);
        method.setAccessible(true);
        int[] written = new int[1];
        // This replaces the wrapped call: it keeps the fourth argument, the colour that would be
        // written, and returns null as a Void operation must.
        Operation<Void> original = args -> {
            written[0] = (int) args[3];
            return null;
        };
        // The image argument is null because the capturing Operation never touches it.
        method.invoke(new SiftLightTextureMixin() { }, null, block, sky, color, original);
        return written[0];
    }

    private static void assertColor(class_243 color, double red, double green, double blue) {
        // Components are compared within 0.001, which is enough for the four-place THRIVE values.
        assertArrayEquals(new double[]{red, green, blue},
                new double[]{color.field_1352, color.field_1351, color.field_1350}, 1.0E-3);
    }
}
