/*
 * Calls client mixin hooks and a particle factory directly and checks what they would draw.
 * Recording turns each texture draw into "suffix width" and each colour call into "r,g,b", so a
 * whole HUD pass compares as one list of strings. invoke finds a hook by name on the mixin and
 * fills in its trailing CallbackInfo. rgb reads a particle's colour fields by reflection. The
 * cooldown test sets the shared client's player and clears it at the end.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evvomex.thesift.client.mixin.MonarchBossBarMixin;
import evvomex.thesift.client.mixin.MonarchFlightHudMixin;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1259;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2400;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The Monarch elytra cooldown bar, the Monarch boss bar tint, and Sonorous note colours. */
class MonarchClientTest {
    /** Keeps what a HUD draw asks for: texture widths and shader colours. */
    static final class Recording extends class_332 {
        /**
         * Entries are kept in call order, and the assertions depend on that order.
         */
        final List<String> draws = new ArrayList<>();

        Recording(class_310 client) {
            super(client);
        }

        @Override
        public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int tw, int th) {
            // The greedy regex drops everything up to the last underscore, so a path ending in
            // "_background.png" is logged as "background.png".
            draws.add(texture.method_12832().replaceAll(".*_", "") + " " + width);
        }

        @Override
        public void method_51422(float red, float green, float blue, float alpha) {
            // Each channel is scaled back to 0 to 255 and rounded, so a red of 79/255 logs as 79;
            // alpha is not recorded.
            draws.add(Math.round(red * 255) + "," + Math.round(green * 255) + "," + Math.round(blue * 255));
        }
    }

    @Test
    void cooldownBarFillsAsTheCooldownRunsOut() throws Exception {
        class_310 client = ClientFixtures.client();
        class_638 level = ClientFixtures.level(TheSiftDimension.LEVEL_KEY, 0L);
        class_746 player = new class_746(level, "Flyer");
        // The HUD hook reads the player from the client, so it must be set before the call.
        client.field_1724 = player;
        player.method_5673(class_1304.field_6174, new class_1799(ModItems.MONARCH_ELYTRA));
        // A 200-tick cooldown ticked 150 times below leaves 50 ticks, a quarter of the whole.
        player.method_7357().method_7906(ModItems.MONARCH_ELYTRA, 200);
        for (int tick = 0; tick < 150; tick++) player.method_7357().method_7903();
        Recording hud = new Recording(client);
        // The empty anonymous subclass gives invoke an instance whose superclass is the mixin. The
        // lambda is a frame-time source that always returns 0.
        invoke(new MonarchFlightHudMixin() { }, "theSift$cooldown", hud, (class_9779) frozen -> 0.0F);
        // A quarter of the cooldown is left, so three quarters of the 16-pixel bar are filled.
        assertEquals(List.of("background.png 16", "progress.png 12"), hud.draws);
        client.field_1724 = null;
    }

    @Test
    void onlyMonarchBossBarsAreTinted() throws Exception {
        Recording hud = new Recording(ClientFixtures.client());
        MonarchBossBarMixin mixin = new MonarchBossBarMixin() { };
        // There are three names: the Monarch's translatable key, the echo's key, and literal text
        // that only spells the key. The literal one gets no tint, which is why three bars log only
        // four colours.
        for (class_2561 name : List.of(class_2561.method_43471("entity.the_sift.monarch"),
                class_2561.method_43471("entity.the_sift.monarch_echo"), class_2561.method_43470("entity.the_sift.monarch"))) {
            // The empty body makes an anonymous subclass so the bar can be created here.
            class_1259 bar = new class_1259(UUID.randomUUID(), name, class_1259.class_1260.field_5786,
                    class_1259.class_1261.field_5795) { };
            // The zeros fill the position arguments; invoke appends the CallbackInfo.
            invoke(mixin, "theSift$barColor", hud, 0, 0, bar);
            invoke(mixin, "theSift$restoreColor", hud, 0, 0, bar);
        }
        assertEquals(List.of("79,167,137", "255,255,255", "143,235,228", "255,255,255"), hud.draws);
    }

    @Test
    void notesTakeTheirSonorousShade() throws Exception {
        class_638 level = ClientFixtures.level(TheSiftDimension.LEVEL_KEY, 0L);
        @SuppressWarnings("unchecked")
        var factory = ((ParticleFactoryRegistry.PendingParticleFactory<class_2400>) ParticleFactoryRegistry.getInstance()
                .get(ModParticles.SIFT_NOTE)).create(ClientFixtures.SPRITES);
        // Code 7 is sound 3, shade 1: 0x7A4FE0 halfway to white.
        assertEquals(List.of(189, 167, 240), rgb(factory.method_3090(ModParticles.SIFT_NOTE, level, 0, 0, 0, 7.0, 0, 0)));
        // Code 2 is sound 1's darker shade, 0x2FC6C8 at 60%.
        assertEquals(List.of(28, 119, 120), rgb(factory.method_3090(ModParticles.SIFT_NOTE, level, 0, 0, 0, 2.0, 0, 0)));
    }

    private static List<Integer> rgb(class_703 particle) throws Exception {
        List<Integer> channels = new ArrayList<>();
        // The fields are read in the order the expected lists use, red then green then blue.
        for (String name : new String[]{"field_3861", "field_3842", "field_3859"}) {
            Field field = class_703.class.getDeclaredField(name);
            field.setAccessible(true);
            channels.add(Math.round(field.getFloat(particle) * 255));
        }
        return channels;
    }

    private static void invoke(Object mixin, String name, Object... args) throws Exception {
        // The search looks at the superclass because the argument is an empty anonymous subclass;
        // every overload with the name is called.
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                // Arguments not passed stay null. The last slot always gets a fresh cancellable
                // CallbackInfo, so callers pass every argument except that one.
                Object[] full = new Object[method.getParameterCount()];
                System.arraycopy(args, 0, full, 0, args.length);
                full[full.length - 1] = new CallbackInfo(name, true);
                method.setAccessible(true);
                method.invoke(mixin, full);
            }
        }
    }
}
