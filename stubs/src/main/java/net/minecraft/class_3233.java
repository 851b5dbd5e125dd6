// Stand-in for Minecraft's world-generation region (class_3233): only the members this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** A view of a server level used while generating: reads and writes go to the level. */
public class class_3233 implements class_5281 {
    private final class_3218 level;

    public class_3233(class_3218 level) {
        this.level = level;
    }

    public class_3218 method_8410() {
        return level;
    }

    public long method_8412() {
        return level.method_8412();
    }

    public int method_31607() {
        return level.method_31607();
    }

    public int method_31605() {
        return level.method_31605();
    }

    public class_2680 method_8320(class_2338 pos) {
        return level.method_8320(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return level.method_8321(pos);
    }

    public float method_24852(class_2350 direction, boolean shaded) {
        return level.method_24852(direction, shaded);
    }

    public class_2791 method_8402(int x, int z, class_2806 status, boolean create) {
        return level.method_8402(x, z, status, create);
    }

    public boolean method_8393(int x, int z) {
        return level.method_8393(x, z);
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return level.method_8624(type, x, z);
    }

    public boolean method_8608() {
        return false;
    }

    public class_5455 method_30349() {
        return level.method_30349();
    }

    public class_6880<class_1959> method_16359(int x, int y, int z) {
        return level.method_16359(x, y, z);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Writes go straight to the level with no check that the position lies in the region's
        // chunks, unlike Minecraft, where a write outside them is refused.
        return level.method_8652(pos, state, flags);
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return level.method_8651(pos, drop, breaker);
    }

    public boolean method_8649(class_1297 entity) {
        // The entity joins the level at once, unlike Minecraft, where it is added to the chunk
        // being generated.
        return level.method_8649(entity);
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        level.method_39279(pos, block, delay);
    }

    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        level.method_39281(pos, fluid, delay);
    }

    public long method_39224() {
        return level.method_39224();
    }

    public class_1267 method_8407() {
        return level.method_8407();
    }

    public class_1266 method_8404(class_2338 pos) {
        return level.method_8404(pos);
    }

    public class_5819 method_8409() {
        return level.method_8409();
    }

    public MinecraftServer method_8503() {
        return level.method_8503();
    }
}
