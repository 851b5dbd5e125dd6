/*
 * Sets the mod up when the loader starts it. It first registers content through each group's
 * initialize() or register() call, then sets up the network payloads and sleep rules. Last it
 * attaches per-server work to the end of every server tick and clears per-server stores once a
 * server stops. The tick and stop handlers run for every server the process starts.
 */
package evvomex.thesift;

import evvomex.thesift.advancement.BedrockAdvancement;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SiftiteReturnEntity;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.BlubItems;
import evvomex.thesift.item.IchorBottleItem;
import evvomex.thesift.item.ModDispensers;
import evvomex.thesift.item.ModFuels;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.loot.AncientCitySoulshaleLoot;
import evvomex.thesift.map.SiftExplorationMaps;
import evvomex.thesift.network.MapColorsPayload;
import evvomex.thesift.network.MonarchFlightPayload;
import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.network.SiftIntroReadyPayload;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.PortalTransitGuard;
import evvomex.thesift.world.RiftDirectory;
import evvomex.thesift.world.RiftLightCleanup;
import evvomex.thesift.world.RiftManager;
import evvomex.thesift.world.SiftSleepRules;
import evvomex.thesift.worldgen.ModWorldgen;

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
        // Each initialize() call loads its class, which runs that class's static registrations in
        // the order written here, so every registry entry exists before the interaction,
        // dispenser, fuel and loot hooks below refer to it.
        ModSounds.initialize();
        ModParticles.initialize();
        ModFluids.initialize();
        ModBlocks.initialize();
        ModEntities.initialize();
        ModItems.initialize();
        BlubItems.initialize();
        ModWorldgen.initialize();
        SiftExplorationMaps.initialize();

        IchorBottleItem.registerInteractions();
        ModDispensers.register();
        ModFuels.register();
        AncientCitySoulshaleLoot.register();

        // Payload types are registered on the common side, so both the server and the client see
        // the same set.
        MapColorsPayload.register();
        MonarchFlightPayload.register();
        RiftLoadingPayload.register();
        SiftIntroReadyPayload.register();

        SiftSleepRules.register();

        // Runs once per server tick, after the tick itself, in the order listed; the pruning of
        // PortalTransitGuard comes after the rift updates of the same tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            BedrockAdvancement.tick(server);
            RiftManager.tick(server);
            RiftLightCleanup.tick(server);
            PortalTransitGuard.prune(server);
        });
        // Runs after a server has fully stopped, so the entries these stores dropped do not carry
        // over to a server started later in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            RiftLightCleanup.clear();
            RiftDirectory.clear();
            PortalTransitGuard.clear();
            SiftiteReturnEntity.clearDeliveryIndex();
        });
    }
}
