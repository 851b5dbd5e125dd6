// Stand-in for Fabric API's plain fluid render handler (SimpleFluidRenderHandler): still and flowing
// sprites looked up by id in the block atlas.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3610;

public class SimpleFluidRenderHandler implements FluidRenderHandler {
    protected final class_2960 stillTexture;
    protected final class_2960 flowingTexture;

    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture) {
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
    }

    @Override
    public class_1058[] getFluidSprites(class_1920 view, class_2338 pos, class_3610 state) {
        // Sprites are looked up in the block atlas on every call, where Fabric API's handler fills
        // them once in reloadTextures.
        var atlas = class_310.method_1551().method_1549(class_1059.field_5275);
        return new class_1058[]{atlas.apply(stillTexture), atlas.apply(flowingTexture)};
    }
}
