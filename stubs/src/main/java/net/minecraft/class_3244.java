// Stand-in for Minecraft's server play network handler (class_3244): only the members this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.field_14140 = player;
    }

    /** There is no connection: sent packets go nowhere. */
    public void method_14364(class_2596<?> packet) {
    }
}
