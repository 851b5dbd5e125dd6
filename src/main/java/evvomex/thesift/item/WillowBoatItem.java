/*
 * Places a boat of the entity type given at construction where the player's look ray meets a
 * block. It first checks that no nearby hittable entity surrounds the player's eye and that the
 * boat's box is empty. The server spawns the boat, copies item data onto it and spends one item,
 * while both sides count the use.
 */
package evvomex.thesift.item;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3468;
import net.minecraft.class_3959;
import net.minecraft.class_5712;

public class WillowBoatItem extends class_1792 {
    /**
     * Matches entities that are not spectators and can be hit.
     */
    private static final Predicate<class_1297> ENTITY_PREDICATE =
            class_1301.field_6155.and(class_1297::method_5863);
    private final class_1299<? extends class_1690> entityType;

    public WillowBoatItem(class_1299<? extends class_1690> type, class_1792.class_1793 settings) {
        super(settings);
        this.entityType = type;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_3959.class_242 fluidHandling = class_3959.class_242.field_1347;
        class_239 hitResult = method_7872(world, user, fluidHandling);
        if (hitResult.method_17783() == class_239.class_240.field_1333) {
            return class_1271.method_22430(stack);
        }
        class_243 look = user.method_5828(1.0f);
        double reach = 5.0;
        // Collects candidates in the player's box, stretched 5 blocks along the look direction and
        // grown by 1.
        List<class_1297> entities = world.method_8333(user,
                user.method_5829().method_18804(look.method_1021(reach)).method_1014(1.0),
                ENTITY_PREDICATE);
        if (!entities.isEmpty()) {
            class_243 eyePos = user.method_33571();
            for (class_1297 entity : entities) {
                class_238 box = entity.method_5829().method_1014(entity.method_5871());
                // If the eye sits inside an entity's box widened by its targeting margin, the use
                // passes, so no boat is placed through that entity.
                if (box.method_1006(eyePos)) {
                    return class_1271.method_22430(stack);
                }
            }
        }
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_1690 boat = this.getBoat(world, hitResult, stack, user);
            boat.method_36456(user.method_36454());
            // Fails without spawning when the world reports the boat's box as not empty.
            if (!world.method_8587(boat, boat.method_5829())) {
                return class_1271.method_22431(stack);
            }
            // Spawning, the game event and the stack decrement happen only on the server; the
            // decrement skips creative players.
            if (!world.field_9236) {
                world.method_8649(boat);
                world.method_43275(user, class_5712.field_28738, hitResult.method_17784());
                stack.method_57008(1, user);
            }
            // The use stat goes up on both sides.
            user.method_7259(class_3468.field_15372.method_14956(this));
            return class_1271.method_29237(stack, world.method_8608());
        }
        // Any hit that is neither a block nor a miss, such as an entity hit, passes.
        return class_1271.method_22430(stack);
    }

    /**
     * Puts the new boat at the hit point; on a server world the stack's entity data is copied onto
     * it, and the caller sets the yaw.
     */
    private class_1690 getBoat(class_1937 world, class_239 hitResult, class_1799 stack, class_1657 player) {
        class_243 pos = hitResult.method_17784();
        class_1690 boat = this.entityType.method_5883(world);
        boat.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        if (world instanceof class_3218 serverWorld) {
            class_1299.method_48009(serverWorld, stack, player).accept(boat);
        }
        return boat;
    }
}
