/*
 * Turns a carved pumpkin on a soul block into an echo golem. hasBase checks for the soul block
 * under the head position, and trySpawn puts the golem on that base, then removes both blocks with
 * their break effects. Every failure returns false before any block changes.
 */
package evvomex.thesift.entity;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4538;

/** A carved pumpkin placed on a soul block turns both into an echo golem carrying that soul block. */
public final class EchoGolemSummoning {
    private EchoGolemSummoning() {
    }

    /** The base is the soul block right under the pumpkin's position. */
    public static boolean hasBase(class_4538 level, class_2338 head) {
        return level.method_8320(head.method_10074()).method_27852(ModBlocks.SOUL_BLOCK);
    }

    /** Server side only: spawns the golem on the base, then clears the pumpkin and the soul block. */
    public static boolean trySpawn(class_1937 level, class_2338 head) {
        if (!(level instanceof class_3218 server) || !hasBase(server, head)) {
            return false;
        }
        // The type's factory can yield null, and then nothing is placed.
        EchoGolemEntity golem = ModEntities.ECHO_GOLEM.method_5883(server);
        if (golem == null) {
            return false;
        }
        class_2338 base = head.method_10074();
        // Centred on the base block, 0.05 above its bottom, facing yaw and pitch 0.
        golem.method_5808(base.method_10263() + 0.5D, base.method_10264() + 0.05D, base.method_10260() + 0.5D,
                0.0F, 0.0F);
        // A refused spawn leaves the blocks in place.
        if (!server.method_8649(golem)) {
            return false;
        }
        // Each break effect is sent before the block is replaced, so it reads the old state.
        for (class_2338 pos : new class_2338[] {head, base}) {
            server.method_20290(2001, pos, class_2248.method_9507(server.method_8320(pos)));
            // Flag 3 both notifies neighbours and sends the change to clients.
            server.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
        return true;
    }
}
