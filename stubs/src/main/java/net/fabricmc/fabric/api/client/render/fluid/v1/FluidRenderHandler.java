// Stand-in for Fabric API's fluid render handler (FluidRenderHandler): the sprites and tint of a fluid.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_4588;

public interface FluidRenderHandler {
    /** Still sprite first, then flowing. */
    class_1058[] getFluidSprites(class_1920 view, class_2338 pos, class_3610 state);

    default int getFluidColor(class_1920 view, class_2338 pos, class_3610 state) {
        return -1;
    }

    /** The host's fluid renderer builds the quads; nothing is built here. */
    default void renderFluid(class_2338 pos, class_1920 world, class_4588 vertexConsumer, class_2680 blockState,
                             class_3610 fluidState) {
    }
}
