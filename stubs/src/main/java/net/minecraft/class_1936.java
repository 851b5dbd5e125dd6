// Stand-in for Minecraft's modifiable world access (class_1936): only the members this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {
    /** Stores the state; false when the position is outside the build height or nothing changed. */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    /** Breaks the block, leaving its fluid; drops come from loot tables, which only the game has. */
    boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker);

    boolean method_8649(class_1297 entity);

    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_39281(class_2338 pos, class_3611 fluid, int delay);

    long method_39224();

    class_1267 method_8407();

    class_1266 method_8404(class_2338 pos);

    class_5819 method_8409();

    MinecraftServer method_8503();

    /** Sounds, particles, world events and game events reach players only in the game: these do nothing. */
    default void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    default void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    default void method_8444(class_1657 player, int event, class_2338 pos, int data) {
    }

    default void method_43276(class_6880<class_5712> event, class_2338 pos, class_5712.class_7397 emitter) {
    }

    default void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos) {
    }

    default void method_43275(class_1297 entity, class_6880<class_5712> event, class_243 pos) {
    }

    /**
     * The moved flag is ignored, while the game adds flag 64 to the update flags when it is set.
     */
    default boolean method_8650(class_2338 pos, boolean moved) {
        return method_8652(pos, method_8316(pos).method_15759(), 3);
    }

    default boolean method_22352(class_2338 pos, boolean drop) {
        return method_8651(pos, drop, null);
    }

    default void method_20290(int event, class_2338 pos, int data) {
        method_8444(null, event, pos, data);
    }
}
