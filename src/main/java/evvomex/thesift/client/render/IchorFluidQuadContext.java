/*
 * Collects one four-vertex quad of fluid geometry (positions, per-vertex light, per-vertex colour
 * and a sprite) and writes it to output in one call. Texture coordinates come from uv, not from x,
 * y and z. Callers must therefore also feed the same corners into uv through sectionVertex or
 * blockVertex, and set sprite, before calling emit, which always writes all four slots.
 */
package evvomex.thesift.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2338;
import net.minecraft.class_4588;

@Environment(EnvType.CLIENT)
public final class IchorFluidQuadContext {
    public final IchorQuadUv uv;
    public final float[] x = new float[4];
    public final float[] y = new float[4];
    public final float[] z = new float[4];
    public final int[] lights = new int[4];
    /**
     * colors[j] holds four floats for vertex j, passed in index order 0 to 3 to method_22915.
     */
    public final float[][] colors = new float[4][4];
    public class_1058 sprite;
    public int count;

    public IchorFluidQuadContext(class_2338 pos) {
        this.uv = new IchorQuadUv(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public void emit(class_4588 output) {
        for (int j = 0; j < 4; j++) {
            float u = this.sprite.method_4580(this.uv.u(j));
            float v = this.sprite.method_4570(this.uv.v(j));
            output.method_22912(this.x[j], this.y[j], this.z[j])
                    .method_22915(this.colors[j][0], this.colors[j][1],
                            this.colors[j][2], this.colors[j][3])
                    .method_22913(u, v)
                    .method_60803(this.lights[j])
                    .method_22914(0.0F, 1.0F, 0.0F);
        }
    }
}
