/*
 * Keeps one static, insertion-ordered set of rifts. add and remove edit it, loaded prunes it and
 * hands out a copy, and clear empties it.
 */
package evvomex.thesift.world;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import evvomex.thesift.entity.RiftEntity;

/** The rifts loaded in the server's levels: each live rift adds itself as it ticks and leaves on removal. */
public final class RiftDirectory {
    /**
     * A LinkedHashSet keeps the order of the first add and ignores repeats, so a rift that adds
     * itself every tick stays listed once, in its first place.
     */
    private static final Set<RiftEntity> LOADED = new LinkedHashSet<>();

    private RiftDirectory() {
    }

    public static void add(RiftEntity rift) {
        LOADED.add(rift);
    }

    public static void remove(RiftEntity rift) {
        LOADED.remove(rift);
    }

    /** A copy in the order the rifts were added, without removed ones, so callers may change the set meanwhile. */
    public static Iterable<RiftEntity> loaded() {
        // Rifts whose method_31481 is true are dropped from the set itself before copying, so they
        // do not linger even if remove never runs for them.
        LOADED.removeIf(RiftEntity::method_31481);
        return List.copyOf(LOADED);
    }

    /** Forgets every rift, for a server that stopped. */
    public static void clear() {
        LOADED.clear();
    }
}
