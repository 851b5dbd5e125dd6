/*
 * Fires a pollinator projectile, both from a player's hand and from a dispenser.
 */
package evvomex.thesift.item;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_9463;

public final class PollinatorDroolItem extends class_1792 implements class_9463 {
    public PollinatorDroolItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Dispenser path: creates the projectile, marked as player-thrown, at the dispense position,
     * with no owner set.
     */
    @Override
    public class_1676 method_58648(class_1937 world, class_2374 position,
                                   class_1799 stack, class_2350 direction) {
        PollinatorProjectileEntity projectile = new PollinatorProjectileEntity(
                ModEntities.POLLINATOR_PROJECTILE, world);
        projectile.setPlayerThrown();
        projectile.method_5814(position.method_10216(), position.method_10214(), position.method_10215());
        return projectile;
    }

    @Override
    public class_9463.class_9464 method_58653() {
        // Dispense settings keep the builder defaults except one value of 0.8, matching the speed
        // of a hand throw.
        return class_9463.class_9464.method_58663().method_58669(0.8f).method_58664();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While on cooldown the use fails and nothing is spent; otherwise a 10-tick cooldown
        // starts on both sides before the sound plays.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        user.method_7357().method_7906(this, 10);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.POLLINATOR_DROOL_FIRE, class_3419.field_15248, 0.7f, 1.0f);
        // The client stops after the sound and cooldown; only the server world spawns the
        // projectile.
        if (!(world instanceof class_3218 serverWorld)) {
            return class_1271.method_29237(stack, world.method_8608());
        }
        PollinatorProjectileEntity projectile = new PollinatorProjectileEntity(
                ModEntities.POLLINATOR_PROJECTILE, serverWorld);
        projectile.method_7432(user);
        projectile.setPlayerThrown();
        // Spawns just below eye height and aims along the player's pitch and yaw at speed 0.8 with
        // zero divergence.
        projectile.method_5814(user.method_23317(), user.method_23320() - 0.1, user.method_23321());
        projectile.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 0.8f, 0.0f);
        serverWorld.method_8649(projectile);
        user.method_7259(class_3468.field_15372.method_14956(this));
        // Creative players keep the item.
        if (!user.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}
