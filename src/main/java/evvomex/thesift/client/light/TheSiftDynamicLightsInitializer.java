/*
 * Keeps a client-side table of entity light sources: singers holding a soul block shine at 15 and
 * echo golems with one at 14. light() uses that table to raise packed light values. Sources arrive
 * from the two bridges, which initialize wires to update, and from an end-of-tick scan of all
 * loaded entities. Every change rebuilds the lights array from SOURCES and marks blocks around the
 * old and new positions for re-render. light() reads only that published array, never the map.
 */
package evvomex.thesift.client.light;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.entity.EchoGolemEntity;
import evvomex.thesift.entity.SingerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class TheSiftDynamicLightsInitializer {
    public static void initialize() {
        // A level of 0, given once the singer drops its block, makes update remove the source.
        SingerSoulLightBridge.install((singer, lightPos) -> update(singer, lightPos, singer.isHoldingSoulBlock() ? 15 : 0));
        EchoGolemLightBridge.install((echoGolem, headPos) -> update(echoGolem, headPos, echoGolem.hasSoulBlock() ? 14 : 0));
        ClientTickEvents.END_CLIENT_TICK.register(TheSiftDynamicLightsInitializer::tick);
    }

    private static void update(class_1297 source, class_243 lightPos, int lightLevel) {
        Source previous = SOURCES.get(source);
        // Level 0 drops the entry and re-renders around where it was; if no entry existed, nothing
        // happens.
        if (lightLevel == 0) {
            if (previous != null) {
                SOURCES.remove(source);
                publish();
                markDirtyBlocks(previous.pos);
            }
            return;
        }

        // Skip updates that are too recent or moved the light only marginally
        if (previous != null
                && previous.light == lightLevel
                && (source.field_6012 - previous.tick < 2 || previous.pos.method_1025(lightPos) < 0.01)) {
            return;
        }

        // Reached for a new source, a changed level, or an update at least 2 ticks after the
        // stored one that also moved the light by at least 0.01 in method_1025. The entity's own
        // position is stored so tick can later shift the light by the entity's movement.
        SOURCES.put(source, new Source(lightPos, source.method_19538(), lightLevel, source.field_6012));
        publish();

        // The old region is re-rendered too, so light does not linger where the source used to be.
        if (previous != null) {
            markDirtyBlocks(previous.pos);
        }
        markDirtyBlocks(lightPos);
    }

    private static void tick(class_310 client) {
        class_638 level = class_310.method_1551().field_1687;
        // With no world loaded, every source is dropped and an empty array is published.
        if (level == null) {
            SOURCES.clear();
            publish();
            return;
        }

        ArrayList<class_243> removedPositions = new ArrayList<>();
        // Drops sources whose entity is removed, in another world, or no longer carrying a soul
        // block. Their positions are kept so the map can be published once before re-rendering.
        SOURCES.entrySet().removeIf(entry -> {
            class_1297 source = entry.getKey();
            boolean removed = source.method_31481()
                    || source.method_37908() != level
                    || source instanceof SingerEntity singer && !singer.isHoldingSoulBlock()
                    || source instanceof EchoGolemEntity echoGolem && !echoGolem.hasSoulBlock();
            if (removed) {
                removedPositions.add(entry.getValue().pos);
            }
            return removed;
        });

        if (!removedPositions.isEmpty()) {
            publish();
            removedPositions.forEach(TheSiftDynamicLightsInitializer::markDirtyBlocks);
        }

        // The scan also picks up light-giving entities that no bridge call has reported.
        for (class_1297 entity : level.method_18112()) {
            int light = entity instanceof SingerEntity singer && singer.isHoldingSoulBlock()
                    ? 15
                    : entity instanceof EchoGolemEntity echoGolem && echoGolem.hasSoulBlock()
                    ? 14
                    : 0;
            if (light == 0) {
                continue;
            }

            Source previous = SOURCES.get(entity);
            if (previous == null) {
                // A singer's light sits 0.9375 up and 0.6875 out from its feet, rotated by its yaw
                // (at yaw 0 the offset is unchanged); a golem's sits 2.125 above its feet.
                class_243 lightPos = entity instanceof SingerEntity
                        ? new class_243(0.0, 0.9375, 0.6875).method_1024(-entity.method_36454() * ((float) Math.PI / 180F))
                        : new class_243(0.0, 2.125, 0.0);
                update(entity, entity.method_19538().method_1019(lightPos), light);
                continue;
            }

            // Sources the map already knows are refreshed here at most once every 4 ticks.
            if (entity.field_6012 - previous.tick < 4) {
                continue;
            }

            // Move the known light position along with the entity
            update(entity, previous.pos.method_1019(entity.method_19538().method_1020(previous.entityPos)), light);
        }
    }

    private static void publish() {
        // A fresh array each time means a light() call that already holds the old array keeps a
        // consistent set.
        lights = SOURCES.values().toArray(Source[]::new);
    }

    private static void markDirtyBlocks(class_243 pos) {
        // Marks a cube reaching 15 blocks each way from the floored position, matching the largest
        // light level; x = 3.7 gives 3 - 15 = -12 through 18.
        class_310.method_1551().field_1769.method_18146(
                (int) Math.floor(pos.field_1352) - 15,
                (int) Math.floor(pos.field_1351) - 15,
                (int) Math.floor(pos.field_1350) - 15,
                (int) Math.floor(pos.field_1352) + 15,
                (int) Math.floor(pos.field_1351) + 15,
                (int) Math.floor(pos.field_1350) + 15
        );
    }

    /**
     * Raises the block light part of a packed light value by the nearest dynamic sources,
     * falling off linearly with distance.
     */
    public static int light(class_2338 blockPos, int packedLight) {
        // Block light is the low 16 bits divided by 16, so 240 gives 15 and the value returns
        // unchanged.
        double blockLight = (packedLight & 0xFFFF) / 16.0;
        if (blockLight >= 15.0) {
            return packedLight;
        }

        Source[] sources = lights;
        for (Source source : sources) {
            // Distance is measured to the block's centre; a level-15 source 3 blocks away yields
            // 12, and the brightest result among all sources wins.
            double dx = source.pos.field_1352 - blockPos.method_10263() - 0.5;
            double dy = source.pos.field_1351 - blockPos.method_10264() - 0.5;
            double dz = source.pos.field_1350 - blockPos.method_10260() - 0.5;
            blockLight = Math.max(blockLight, source.light - Math.sqrt(dx * dx + dy * dy + dz * dz));
        }

        // Scaled back by 16 and clamped to 0–240, while the bits above the low 16 are kept; 12
        // becomes 192.
        return (packedLight & ~0xFFFF) | Math.min(240, (int) Math.max(0.0, blockLight * 16.0));
    }

    @Environment(EnvType.CLIENT)
    private record Source(class_243 pos, class_243 entityPos, int light, int tick) {
    }

    /**
     * Changed by update and tick.
     */
    private static final Map<class_1297, Source> SOURCES = new HashMap<>();
    /**
     * Snapshot of SOURCES values replaced by publish.
     */
    private static volatile Source[] lights = new Source[0];
}
