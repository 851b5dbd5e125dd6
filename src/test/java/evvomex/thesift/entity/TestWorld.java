/*
 * Shared fixture for the entity tests. It builds one server holding both levels, static helpers
 * that lay floors, spawn entities and tick single entities, and instance helpers tied to this
 * server for players and world time. Tests create one TestWorld per instance and use whichever
 * level they need.
 */
package evvomex.thesift.entity;

import evvomex.thesift.TestBoot;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_31;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** A booted server with an overworld and a Sift level, and the builders the entity tests share. */
final class TestWorld {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 overworld = new class_3218(server, class_1937.field_25179);
    final class_3218 sift = new class_3218(server, TheSiftDimension.LEVEL_KEY);

    TestWorld() {
        // The constructor body runs after the field initializers, so the server and both levels
        // already exist when TestBoot.boot is called. Every new instance calls boot again.
        TestBoot.boot();
    }

    /** Fills the square from (x0, z0) to (x1, z1) at height y. */
    static void fill(class_3218 level, int x0, int y, int z0, int x1, int z1, class_2680 state) {
        // Both bounds are inclusive and only the single layer y is set. For example, -2..2 fills
        // 25 blocks.
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) level.method_8652(new class_2338(x, y, z), state, 3);
    }

    class_3222 player(class_3218 level, double x, double y, double z) {
        // Every player gets the name Tester, so several players in one test share it.
        class_3222 player = new class_3222(server, level, "Tester");
        player.method_5814(x, y, z);
        level.method_8649(player);
        return player;
    }

    static <T extends class_1297> T spawn(class_1299<T> type, class_3218 level, double x, double y, double z) {
        T entity = type.method_5883(level);
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    /**
     * Calls only this entity's own tick. The level, other entities and world time do not advance.
     */
    static void tick(class_1297 entity, int ticks) {
        for (int i = 0; i < ticks; i++) entity.method_5773();
    }

    /**
     * Sets the time to the absolute value given, through the server's method_27728 result cast to
     * class_31. Callers pass the running tick count themselves.
     */
    void time(long time) {
        ((class_31) server.method_27728()).method_29034(time);
    }

    /** The level's registered biome under the key, registered on first use. */
    static class_6880<class_1959> biome(class_3218 level, class_5321<class_1959> key) {
        class_2378<class_1959> biomes = level.method_30349().method_30530(class_7924.field_41236);
        // Registers a default class_1959 only when the key is absent, so repeated calls with the
        // same key return the same entry.
        if (biomes.method_40264(key).isEmpty()) class_2378.method_39197(biomes, key, new class_1959());
        return biomes.method_40290(key);
    }
}
