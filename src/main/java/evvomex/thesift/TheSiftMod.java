package evvomex.thesift;

import evvomex.thesift.world.RiftLightCleanup;
import evvomex.thesift.world.SiftSleepRules;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point: registers everything the common code defines, then hooks the per-server
 * bookkeeping to the server's tick and lifecycle.
 */
public final class TheSiftMod implements ModInitializer {
    public static final String MOD_ID = "the_sift";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        SiftSleepRules.register();

        ServerTickEvents.END_SERVER_TICK.register(RiftLightCleanup::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> RiftLightCleanup.clear());
    }
}
