/*
 * Finds an entity by UUID across every level the server holds.
 */
package evvomex.thesift.platform;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class EntityCompat {
    /**
     * Levels are checked in the server's iteration order and the first match wins. A null result
     * means no level held that UUID.
     */
    public static class_1297 find(MinecraftServer server, UUID uuid) {
        for (class_3218 level : server.method_3738()) {
            class_1297 entity = level.method_14190(uuid);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }
}
