/*
 * Gives the Sift dimension its sky effects. The superclass setup is fixed, and under a shader pack
 * the cloud height is raised to at least 304. The fog colour is computed each call from the tide
 * night and thrive blends of the current client world. No position reports thick fog, and no
 * sunrise colour is supplied.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.world.SiftTides;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5294;
import net.minecraft.class_638;

/**
 * The Sift 的维度效果：雾色随潮汐的夜晚与丰盈程度变化，不使用浓雾，也不覆盖日出雾色。
 */
@Environment(EnvType.CLIENT)
public final class SiftDimensionEffects extends class_5294 {
    public SiftDimensionEffects() {
        super(192.0F, true, class_5294.class_5401.field_25640, false, false);
    }

    /** 使用 shaderpack 时，云高至少为 304。 */
    @Override
    public float method_28108() {
        float clouds = super.method_28108();
        return SiftShaderCompat.isShaderPackInUse() ? Math.max(clouds, 304.0F) : clouds;
    }

    /**
     * 雾色由潮汐决定：夜晚压暗基色，丰盈时在平方空间里混入黎明橙色。
     */
    @Override
    public class_243 method_28112(class_243 virtual, float sky) {
        class_638 world = class_310.method_1551().field_1687;
        float night = world == null ? 0.0F : SiftTides.nightBlend(world.method_8532());
        float thrive = world == null ? 0.0F : SiftTides.thriveBlend(world.method_8532());
        // Base colour per channel out of 255: night darkens it and thrive shifts it. With both
        // blends at 0, as when there is no world, it is (201,239,241)/255; with night 1 and thrive
        // 0 it is (13,61,120)/255.
        double[] c = {(201f - 43f * thrive + -188f * night) / 255d, (239f - 26f * thrive + -178f * night) / 255d, (241f - 49f * thrive + -121f * night) / 255d};
        double[] dawn = {239 / 255d, 163 / 255d, 51 / 255d};
        // Mixing weight w = thrive*95/255, applied to squared channels and then rooted. At thrive
        // 1, w is about 0.373, so each channel becomes sqrt(c²·0.627 + dawn²·0.373).
        for (int i = 0; i < 3; i++) c[i] = Math.sqrt(c[i] * c[i] * (1 - thrive * 95f / 255d) + dawn[i] * dawn[i] * thrive * 95f / 255f);
        return new class_243(c[0], c[1], c[2]);
    }

    @Override
    public boolean method_28110(int camX, int camY) {
        return false;
    }

    @Override
    public float[] method_28109(float skyAngle, float tickDelta) {
        return null;
    }
}
