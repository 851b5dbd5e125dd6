/*
 * Checks that starting the client registers renderers, particle providers, fluid layers, dimension
 * effects, network receivers and core shaders for the_sift, and that each one actually builds and
 * runs. Registry scans skip every entry outside the the_sift namespace, so entries from other
 * namespaces are never required to have factories. Each render test builds its own client level
 * through ClientFixtures, which also boots the client, while the shader test needs only the boot.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.network.MapColorsPayload;
import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_7923;
import net.minecraft.class_897;

import org.junit.jupiter.api.Test;

/** What the client start registers, and that each of it builds and runs. */
class ClientStartTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityAndBlockEntityGetsARendererThatBuildsAndDraws() {
        class_638 level = ClientFixtures.level(TheSiftDimension.LEVEL_KEY, 0L);
        for (class_1299<?> type : class_7923.field_41177) {
            if (!class_7923.field_41177.method_10221(type).method_12836().equals("the_sift")) continue;
            class_5617 factory = EntityRendererRegistry.getFactories().get(type);
            assertNotNull(factory, "renderer for " + type);
            // Every the_sift entity type must have a renderer factory; each is created, given a
            // fresh entity at 0.5, 70, 0.5, and drawn once into one VertexRecorder that every
            // render layer shares.
            class_897 renderer = factory.create(new class_5617.class_5618());
            class_1297 entity = type.method_5883(level);
            entity.method_5814(0.5, 70.0, 0.5);
            VertexRecorder out = new VertexRecorder();
            // Only the rift is held to an exact count: 7 boxes of 6 faces with 4 vertices each
            // make 168 vertices per pass, so 336 for both passes.
            renderer.method_3936(entity, 0.0F, 0.5F, new class_4587(), layer -> out, 0xF000F0);
            // A new rift draws its seven boxes twice: the surface, then the glow around it.
            if (type == ModEntities.RIFT) assertEquals(7 * 6 * 4 * 2, out.done().size());
        }
        // The three block-entity renderers are only built here, never drawn.
        for (class_2591<?> type : List.of(ModBlocks.SIFT_PORTAL_BLOCK_ENTITY, ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY,
                ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY)) {
            class_5614<?> factory = class_5616.getFactories().get(type);
            assertNotNull(factory.create(new class_5614.class_5615()));
        }
        // Still ichor must use the layer from class_1921.method_23583, flowing ichor needs a fluid
        // render handler, the_sift:the_sift needs dimension effects, and both payload types need
        // global receivers.
        assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.getFluidLayer(ModFluids.ICHOR));
        assertNotNull(FluidRenderHandlerRegistry.INSTANCE.get(ModFluids.FLOWING_ICHOR));
        assertNotNull(DimensionRenderingRegistry.getDimensionEffects(class_2960.method_60655("the_sift", "the_sift")));
        assertTrue(ClientPlayNetworking.getGlobalReceivers().keySet().containsAll(
                List.of(RiftLoadingPayload.TYPE, MapColorsPayload.TYPE)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyParticleTypeMakesALiveParticle() {
        class_638 level = ClientFixtures.level(TheSiftDimension.LEVEL_KEY, 0L);
        int types = 0;
        for (class_2396<?> type : class_7923.field_41180) {
            if (!class_7923.field_41180.method_10221(type).method_12836().equals("the_sift")) continue;
            types++;
            // Providers are looked up as pending factories and created with the one-sprite set, so
            // every particle gets the same sprite.
            var pending = (ParticleFactoryRegistry.PendingParticleFactory<class_2400>)
                    ParticleFactoryRegistry.getInstance().getFactories().get(type);
            assertNotNull(pending, "provider for " + class_7923.field_41180.method_10221(type));
            class_707<class_2400> factory = pending.create(ClientFixtures.SPRITES);
            // Each particle is made at 0.5, 70, 0.5 moving 0.1 on y, ticked once, and must still
            // return a value from method_18122.
            class_703 particle = factory.method_3090((class_2400) type, level, 0.5, 70.0, 0.5, 0.0, 0.1, 0.0);
            particle.method_3070();
            assertNotNull(particle.method_18122());
        }
        // Exactly 16 the_sift particle types must be registered, so adding or removing one changes
        // this count.
        assertEquals(16, types);
    }

    /** The registered core shaders load from their definitions, each naming programs that exist. */
    @Test
    void coreShadersLoadFromTheirDefinitions() throws IOException {
        ClientFixtures.client();
        List<String> loaded = new ArrayList<>();
        // Calling the event's invoker runs every registered callback with this lambda in place of
        // the game's shader loader.
        CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, callback) -> {
            // A shader id ns:name is read from /assets/ns/shaders/core/name.json, whose vertex and
            // fragment entries name programs that must exist as .vsh and .fsh files under that
            // namespace's core folder.
            JsonObject json = JsonParser.parseReader(new InputStreamReader(
                    resource(id.method_12836(), "core/" + id.method_12832() + ".json"))).getAsJsonObject();
            for (String stage : new String[]{"vertex", "fragment"}) {
                class_2960 program = class_2960.method_60654(json.get(stage).getAsString());
                assertNotNull(resource(program.method_12836(), "core/" + program.method_12832()
                        + (stage.equals("vertex") ? ".vsh" : ".fsh")));
            }
            loaded.add(id.method_12832());
            // A class_5944 built from the id and format is handed back through the callback, which
            // is how SiftShaders gets values for the checks below.
            callback.accept(new class_5944(id.toString(), format));
        });
        // Seven shaders must register, after which the rift, portal and additiveBlit holders must
        // all be set.
        assertEquals(7, loaded.size());
        assertNotNull(SiftShaders.rift());
        assertNotNull(SiftShaders.portal());
        assertNotNull(SiftShaders.additiveBlit());
    }

    /**
     * Resolves a path under /assets/namespace/shaders/ on the test classpath and fails the test
     * with the path as its message when nothing is there, so callers never receive null.
     */
    private static InputStream resource(String namespace, String path) {
        InputStream stream = ClientStartTest.class.getResourceAsStream("/assets/" + namespace + "/shaders/" + path);
        assertNotNull(stream, path);
        return stream;
    }
}
