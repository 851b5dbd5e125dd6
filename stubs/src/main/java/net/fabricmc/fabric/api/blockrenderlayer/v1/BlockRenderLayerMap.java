// Stand-in for Fabric API's block render layer map (BlockRenderLayerMap): keeps the layer chosen per block and fluid.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_3611;

/**
 * The getters exist only here; Fabric's map passes layers to the renderer and offers no lookup.
 */
public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();
    private final Map<class_2248, class_1921> blocks = new HashMap<>();
    private final Map<class_3611, class_1921> fluids = new HashMap<>();

    private BlockRenderLayerMap() {
    }

    public void putBlock(class_2248 block, class_1921 layer) {
        blocks.put(block, layer);
    }

    public void putFluid(class_3611 fluid, class_1921 layer) {
        fluids.put(fluid, layer);
    }

    public class_1921 getBlockLayer(class_2248 block) {
        return blocks.get(block);
    }

    public class_1921 getFluidLayer(class_3611 fluid) {
        return fluids.get(fluid);
    }
}
