/*
 * A bucket for an ichor fluid that first tries to pour into the very block it looks at, through
 * IchorWaterlogging, before the regular bucket logic. It also overrides method_7731 so a fillable
 * position is filled in place with the ichor empty sound.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3611;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class IchorBucketItem extends class_1755 {
    public IchorBucketItem(class_3611 fluid, class_1792.class_1793 settings) {
        super(fluid, settings);
    }

    /**
     * Empties straight into the targeted block when IchorWaterlogging can fill it,
     * otherwise falls back to the normal bucket behaviour.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_3965 hit = method_7872(world, user, class_3959.class_242.field_1348);
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_2338 position = hit.method_17777();
            class_2680 state = world.method_8320(position);
            // The checks short-circuit, so method_7731, which changes the world, runs only after
            // the block accepts ichor and the player may modify and place there. If any check
            // fails, control falls through to the normal behaviour.
            if (IchorWaterlogging.canFill(state)
                    && world.method_8505(user, position)
                    && user.method_7343(position, hit.method_17780(), stack)
                    && method_7731(user, world, position, hit)) {
                // On success a statistic for this item is incremented and the stack from
                // class_1755.method_7732 is returned as the result.
                user.method_7259(class_3468.field_15372.method_14956(this));
                return class_1271.method_29237(
                        class_1755.method_7732(stack, user),
                        world.method_8608());
            }
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    public boolean method_7731(class_1657 user, class_1937 world, class_2338 position, class_3965 hitResult) {
        class_2680 state = world.method_8320(position);
        // A successful fill returns true with the ichor sound; any other state is left to the base
        // placement.
        if (IchorWaterlogging.fill(world, position, state)) {
            method_7727(user, world, position);
            return true;
        }
        return super.method_7731(user, world, position, hitResult);
    }

    protected void method_7727(class_1657 entity, class_1936 world, class_2338 pos) {
        // null is passed as the player argument; volume and pitch are both 1.0.
        world.method_8396(null, pos, ModSounds.ICHOR_BUCKET_EMPTY, class_3419.field_15245, 1.0F, 1.0F);
    }
}
