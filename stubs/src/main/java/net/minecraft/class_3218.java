// Stand-in for Minecraft's server level (class_3218): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** A level of a server; it registers itself with the server, which then finds it by its key. */
public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final long seed;
    private class_5268 field_24456;
    private final class_26 persistentState = new class_26();
    private final class_3215 chunkManager;
    private final class_5138 structureAccessor = new class_5138(this);

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        this(server, key, null, 0L);
    }

    /** A level whose chunk manager reports the generator, with the world seed. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator, long seed) {
        super(key, false, server.method_30611());
        this.server = server;
        this.seed = seed;
        this.field_24456 = (class_5268) server.method_27728();
        this.field_9232 = field_24456;
        this.chunkManager = new class_3215(this, generator, new class_7138(seed));
        // Minecraft's server builds its levels and stores them itself; here each level adds itself
        // to the server when constructed.
        server.addLevel(this);
    }

    /** The time of day, written to the level's data. */
    public void method_29199(long time) {
        field_24456.method_29035(time);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_3218 method_8410() {
        return this;
    }

    public long method_8412() {
        return seed;
    }

    public float method_24852(class_2350 direction, boolean shaded) {
        return 1.0F;
    }

    public class_26 method_17983() {
        return persistentState;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    public class_3485 method_14183() {
        return server.method_27727();
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 player) players.add(player);
        return players;
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities());
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    /** Whether the entity's box is free of block collisions where it stands (it is not added). */
    public boolean method_17892(class_1297 entity) {
        return method_8587(entity, entity.method_5829());
    }

    public boolean method_37116(long chunkPos) {
        return method_8393(class_1923.method_8325(chunkPos), class_1923.method_8332(chunkPos));
    }

    /** Particles reach players only in the game: nothing is sent, so no player counts. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return 0;
    }

    /**
     * The nearest start, among existing chunks within the chunk radius, of a structure in the tag that
     * generated pieces (and, when {@code skipReferenced}, may still be referenced): its chunk's corner at the
     * origin's Y. Null when there is none.
     */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 origin, int radius, boolean skipReferenced) {
        class_2378<class_3195> structures = method_30349().method_30530(class_7924.field_41246);
        int cx = origin.method_10263() >> 4, cz = origin.method_10260() >> 4;
        class_2338 best = null;
        double bestSq = Double.MAX_VALUE;
        // Only chunks already loaded are scanned, unlike Minecraft, which asks the chunk generator
        // to search the structure placements, including chunks not yet loaded.
        for (class_2818 chunk : loadedChunks()) {
            class_1923 pos = chunk.method_12004();
            if (Math.abs(pos.field_9181 - cx) > radius || Math.abs(pos.field_9180 - cz) > radius) continue;
            for (class_3449 start : chunk.method_12016().values()) {
                if (!start.method_16657() || skipReferenced && !start.method_14979()) continue;
                if (!structures.method_47983(start.method_16656()).method_40220(tag)) continue;
                class_2338 at = new class_2338(pos.method_8326(), origin.method_10264(), pos.method_8328());
                double sq = at.method_10262(origin);
                if (sq < bestSq) {
                    best = at;
                    bestSq = sq;
                }
            }
        }
        return best;
    }
}
