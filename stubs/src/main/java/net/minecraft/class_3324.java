// Stand-in for Minecraft's server player list (class_3324): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/** The players of all the server's levels. */
public class class_3324 {
    private final MinecraftServer server;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        List<class_3222> players = new ArrayList<>();
        // Rebuilt from the levels on each call; Minecraft keeps its own list in join order.
        for (class_3218 level : server.method_3738()) players.addAll(level.method_18456());
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : method_14571()) if (player.method_5667().equals(uuid)) return player;
        return null;
    }
}
