/*
 * Defines the ichor fluid, whose Source and Flowing forms share this base and are tied to the
 * ichor block, bucket and fill sound from ModFluids and ModSounds. The flow override lets ichor
 * wash away plants but leaves ichorloggable blocks alone. method_15727 caps non-falling flowing
 * levels at 6, and method_15776 adds ambient effects and surface mist. applyMovementDrag is a
 * separate static helper for damping entity velocity.
 */
package evvomex.thesift.fluid;

import java.util.Optional;

import evvomex.thesift.entity.MonarchEntity;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3414;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3621;
import net.minecraft.class_4538;
import net.minecraft.class_5819;

public abstract class IchorFluid extends class_3621 {
    public class_3611 method_15750() {
        return ModFluids.FLOWING_ICHOR;
    }

    public class_3611 method_15751() {
        return ModFluids.ICHOR;
    }

    public class_1792 method_15774() {
        return ModFluids.ICHOR_BUCKET;
    }

    public Optional<class_3414> method_32359() {
        return Optional.of(ModSounds.ICHOR_BUCKET_FILL);
    }

    /**
     * Plants the flow would break drop their items and are replaced by ichor;
     * blocks that can be ichorlogged are left untouched by the flow.
     */
    @Override
    protected void method_15745(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction,
            class_3610 fluidState) {
        if (IchorWaterlogging.flowBreaksPlant(state)) {
            // Drops are handled by method_15730 before the plant is overwritten with the ichor
            // block state for fluidState.
            method_15730(world, pos, state);
            world.method_8652(pos, method_15790(fluidState), 3);
            return;
        }

        // Plants are tested first, so a plant that is also ichorloggable is still broken rather
        // than skipped.
        if (IchorWaterlogging.canIchorlog(state)) {
            return;
        }

        super.method_15745(world, pos, state, direction, fluidState);
    }

    public class_2680 method_15790(class_3610 fluidState) {
        return ModFluids.ICHOR_BLOCK.method_9564()
                .method_11657(class_2404.field_11278, method_15741(fluidState));
    }

    @Override
    public boolean method_15780(class_3611 fluid) {
        // method_15727 relies on this to treat either form as ichor.
        return fluid == ModFluids.ICHOR || fluid == ModFluids.FLOWING_ICHOR;
    }

    protected boolean method_15737(class_1937 world) {
        return false;
    }

    public int method_15733(class_4538 world) {
        return 6;
    }

    @Override
    protected class_3610 method_15727(class_1937 world, class_2338 position, class_2680 state) {
        // Only non-empty, non-source, non-falling ichor above 6 is clamped, so a computed level 7
        // becomes flowing level 6 while sources and falling states pass unchanged.
        class_3610 updated = super.method_15727(world, position, state);
        // Flowing ichor that is not falling is capped at level 6.
        if (!updated.method_15769() && updated.method_15772().method_15780(this)
                && !updated.method_15771() && !updated.method_11654(field_15902)
                && updated.method_15761() > 6) {
            return method_15728(6, false);
        }
        return updated;
    }

    public int method_15739(class_4538 world) {
        return 1;
    }

    public int method_15789(class_4538 world) {
        return 7;
    }

    @Override
    public void method_15776(class_1937 world, class_2338 position, class_3610 fluidState, class_5819 random) {
        super.method_15776(world, position, fluidState, random);
        IchorSoulAmbient.animate(world, position, fluidState, random);

        // Mist is tried only for source states with air directly above, and nextInt(8) equal to 0
        // makes it one call in eight. x and z land between 0.1 and 0.9 inside the block, and y
        // sits 0.00625 above the fluid height.
        if (fluidState.method_15771() && world.method_8320(position.method_10084()).method_26215()
                && random.method_43048(8) == 0) {
            double particleY = position.method_10264() + fluidState.method_15763(world, position) + 0.00625D;
            world.method_8406(ModParticles.ICHOR_SURFACE_MIST,
                    position.method_10263() + 0.1D + random.method_43058() * 0.8D,
                    particleY,
                    position.method_10260() + 0.1D + random.method_43058() * 0.8D,
                    0.0D,
                    0.0D,
                    0.0D);
        }
    }

    /** Slows entities moving through ichor, except projectiles and the Monarch. */
    public static void applyMovementDrag(class_1297 entity) {
        // Each call scales horizontal velocity by 0.92 and vertical by 0.94, so (1, -0.5, 0)
        // becomes (0.92, -0.47, 0); two calls compound to 0.8464 horizontally.
        if (!(entity instanceof class_1676)
                && !(entity instanceof MonarchEntity)) {
            entity.method_18799(entity.method_18798().method_18805(0.92D, 0.94D, 0.92D));
        }
    }

    public static final class Flowing extends IchorFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            // Registering field_15900 here is what lets method_15779 read it from flowing states;
            // Source never adds it.
            builder.method_11667(field_15900);
        }

        public int method_15779(class_3610 fluidState) {
            return fluidState.method_11654(field_15900);
        }

        public boolean method_15793(class_3610 fluidState) {
            return false;
        }
    }

    public static final class Source extends IchorFluid {
        /**
         * Sources report a fixed level 8, unlike Flowing, whose level comes from its state.
         */
        public int method_15779(class_3610 fluidState) {
            return 8;
        }

        public boolean method_15793(class_3610 fluidState) {
            return true;
        }
    }
}
