// Stand-in for Minecraft's level (class_1937): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/**
 * A level: block states kept in chunks made on first write (air elsewhere), the entities added to it,
 * scheduled ticks, weather, biomes by 4x4x4 cell, and its properties (time, difficulty, game rules).
 */
public abstract class class_1937 implements class_1936, evvomex.thesift.mixin.LevelDataAccess {
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    public static final class_5321<class_1937> field_25181 = dimension("the_end");
    private static final int BOTTOM_Y = -64;
    private static final int HEIGHT = 384;

    public final boolean field_9236;
    protected class_5269 field_9232 = new class_31();

    /** The mod's LevelDataAccess accessor, as the mixin system binds it. */
    @Override
    public void theSift$setLevelData(class_5269 levelData) {
        field_9232 = levelData;
    }
    private final class_5321<class_1937> key;
    private final class_5455 registries;
    private final class_5819 random = class_5819.method_43049(ThreadLocalRandom.current().nextLong());
    private final class_2784 border = new class_2784();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<Long, class_6880<class_1959>> biomes = new HashMap<>();
    private class_6880<class_1959> defaultBiome = class_6880.method_40223(new class_1959());
    final List<class_6760<class_2248>> blockTicks = new ArrayList<>();
    final List<class_6760<class_3611>> fluidTicks = new ArrayList<>();
    private long tickOrder;
    private class_8109 damageSources;
    private final Map<class_9209, class_22> maps = new HashMap<>();
    private int nextMapId;
    private float rainGradient;
    private float thunderGradient;

    protected class_1937(class_5321<class_1937> key, boolean client, class_5455 registries) {
        this.key = key;
        this.field_9236 = client;
        this.registries = registries;
    }

    private static class_5321<class_1937> dimension(String id) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(id));
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public int method_31607() {
        return BOTTOM_Y;
    }

    public int method_31605() {
        return HEIGHT;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_5819 method_8409() {
        return random;
    }

    // --- blocks and chunks ---

    public class_2818 method_8497(int x, int z) {
        // Chunks are made empty on first request, not loaded or generated as in the game.
        return chunks.computeIfAbsent(class_1923.method_8331(x, z), k -> new class_2818(this, new class_1923(x, z)));
    }

    public class_2791 method_8402(int x, int z, class_2806 status, boolean create) {
        return create ? method_8497(x, z) : chunks.get(class_1923.method_8331(x, z));
    }

    public boolean method_8393(int x, int z) {
        return chunks.containsKey(class_1923.method_8331(x, z));
    }

    java.util.Collection<class_2818> loadedChunks() {
        return chunks.values();
    }

    /** The chunk holding the position if it exists. */
    class_2818 loadedChunk(class_2338 pos) {
        return chunks.get(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = loadedChunk(pos);
        return chunk == null ? class_2791.air() : chunk.method_8320(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = loadedChunk(pos);
        return chunk == null ? null : chunk.method_8321(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31606(pos)) return false;
        // The flags are dropped here, while the game uses them to choose neighbour and client
        // updates.
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12010(pos, state, false) != null;
    }

    /** Whether any neighbour gives redstone power into the position. */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 side : class_2350.values()) {
            class_2338 from = pos.method_10093(side);
            class_2680 state = method_8320(from);
            // Only weak power from each neighbour counts; the game also counts strong power led
            // through a solid neighbour.
            if (state.method_26204().method_9524(state, this, from, side) > 0) return true;
        }
        return false;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        if (method_8320(pos).method_26215()) return false;
        // drop and breaker are ignored: nothing drops and no break event is sent, unlike the game.
        return method_8652(pos, method_8316(pos).method_15759(), 3);
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2818 chunk = chunks.get(class_1923.method_8331(x >> 4, z >> 4));
        return chunk == null ? method_31607() : chunk.topY(type, x & 15, z & 15);
    }

    public class_2784 method_8621() {
        return border;
    }

    public boolean method_8505(class_1657 player, class_2338 pos) {
        return border.method_11952(pos);
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(registries);
        return damageSources;
    }

    // --- map data ---

    public class_9209 method_17889() {
        return new class_9209(nextMapId++);
    }

    public void method_17890(class_9209 id, class_22 state) {
        maps.put(id, state);
    }

    public class_22 method_17891(class_9209 id) {
        return maps.get(id);
    }

    // --- biomes ---

    public class_6880<class_1959> method_16359(int x, int y, int z) {
        return biomes.getOrDefault(class_2338.method_10064(x, y, z), defaultBiome);
    }

    /** Sets the biome of the 4x4x4 cell holding the position. */
    public void setBiome(class_2338 pos, class_6880<class_1959> biome) {
        biomes.put(class_2338.method_10064(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2), biome);
    }

    /** Sets the biome of every cell not set one by one. */
    public void setDefaultBiome(class_6880<class_1959> biome) {
        defaultBiome = biome;
    }

    // --- ticks ---

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        blockTicks.add(new class_6760<>(block, pos.method_10062(), method_8510() + delay, class_1953.field_9314, method_39224()));
    }

    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        fluidTicks.add(new class_6760<>(fluid, pos.method_10062(), method_8510() + delay, class_1953.field_9314, method_39224()));
    }

    public long method_39224() {
        return tickOrder++;
    }

    // --- time, weather, properties ---

    public class_5269 method_8401() {
        return field_9232;
    }

    public long method_8510() {
        return field_9232.method_188();
    }

    public long method_8532() {
        return field_9232.method_217();
    }

    public class_1928 method_8450() {
        return field_9232.method_146();
    }

    public class_1267 method_8407() {
        return field_9232.method_207();
    }

    public class_1266 method_8404(class_2338 pos) {
        // Only the difficulty feeds this; the game also uses the time of day, the moon phase and
        // how long the chunk has been inhabited.
        return new class_1266(method_8407());
    }

    public float method_8430(float delta) {
        // The delta is ignored; the game blends the previous and current gradients by it.
        return rainGradient;
    }

    public void method_8519(float gradient) {
        rainGradient = Math.max(0, Math.min(1, gradient));
    }

    public float method_8478(float delta) {
        // The game's thunder gradient is also scaled by the rain gradient; this one stands alone.
        return thunderGradient;
    }

    public void method_8496(float gradient) {
        thunderGradient = Math.max(0, Math.min(1, gradient));
    }

    public boolean method_8419() {
        // Any rain above zero counts here; the game needs a gradient above 0.2.
        return method_8430(1.0F) > 0;
    }

    public boolean method_8546() {
        // Any thunder above zero counts here; the game needs a gradient above 0.9 and a dimension
        // with sky light and no ceiling.
        return method_8478(1.0F) > 0;
    }

    // --- entities ---

    /** The entities added and not removed since. */
    List<class_1297> entities() {
        entities.removeIf(class_1297::method_31481);
        return entities;
    }

    /** Adds the entity; false when it is already there or another entity has its UUID. */
    public boolean method_8649(class_1297 entity) {
        for (class_1297 e : entities()) if (e == entity || e.method_5667().equals(entity.method_5667())) return false;
        entities.add(entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities()) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities())
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities())
            if (e != except && e.method_5829().method_994(box) && predicate.test(e)) found.add(e);
        return found;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_1657 player) players.add(player);
        return players;
    }

    /** The nearest player within the distance (any distance when negative) passing the test, or null. */
    public class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> predicate) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            if (predicate != null && !predicate.test(player)) continue;
            double sq = player.method_5649(x, y, z);
            if ((maxDistance < 0 || sq < maxDistance * maxDistance) && sq < bestSq) {
                best = player;
                bestSq = sq;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_8604(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, null);
    }

    /** Entity status reaches clients only in the game: this does nothing. */
    public void method_8421(class_1297 entity, byte status) {
    }

    /** Sounds reach players only in the game: these do nothing. */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
    }

    public void method_43129(class_1657 except, class_1297 source, class_3414 sound, class_3419 category, float volume,
            float pitch) {
    }
}
