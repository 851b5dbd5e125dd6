// Stand-in for Minecraft's server-side player (class_3222): its server, network handler, advancements and camera.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private final class_2985 advancements = new class_2985();
    private class_1297 camera;

    public class_3222(MinecraftServer server, class_3218 level, String name) {
        super(level, name);
        this.field_13995 = server;
        this.field_13987 = new class_3244(server, this);
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public class_1297 method_14242() {
        return camera == null ? this : camera;
    }

    public void method_14224(class_1297 camera) {
        // The camera is only stored, unlike Minecraft, which also sends a camera packet and moves
        // the player to the camera.
        this.camera = camera;
    }
}
