/*
 * Registers the ichor fluids, the block holding them and the bucket under the_sift, as static
 * fields created in declaration order when the class is first initialised. The block and the
 * bucket are both built from the ICHOR source object, so they must follow it. initialize is what
 * forces that first load, before it sets IchorState.source.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModFluids {
    // The flowing form comes first: the liquid block asks the source for it while it is built.
    public static final IchorFluid.Flowing FLOWING_ICHOR = ModRegistration.register(class_7923.field_41173,
            id("flowing_ichor"), new IchorFluid.Flowing());
    public static final IchorFluid.Source ICHOR = ModRegistration.register(class_7923.field_41173,
            id("ichor"), new IchorFluid.Source());
    public static final IchorLiquidBlock ICHOR_BLOCK = ModRegistration.register(class_7923.field_41175,
            id("ichor_block"), new IchorLiquidBlock(ICHOR, class_4970.class_2251.method_9637()
                    .method_9634().method_51371().method_9631(state -> IchorState.LIGHT_LEVEL)));
    public static final IchorBucketItem ICHOR_BUCKET = ModRegistration.register(class_7923.field_41178,
            id("ichor_bucket"), new IchorBucketItem(ICHOR, new class_1792.class_1793().method_7889(1)));

    private ModFluids() {}

    /**
     * Every id here shares the the_sift namespace, e.g. id("ichor") gives the_sift:ichor.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("the_sift", path);
    }

    /** Registers the fluids, then hands the source state to the ichorlogged block states. */
    public static void initialize() {
        IchorState.source = ICHOR.method_15729(false);
    }
}
