/*
 * For a horn-mode block, method_3569 counts the air above it, then derives a colour and a texture
 * scroll from the world time plus tickDelta. It draws two columns over the air: an opaque inner
 * one of radius 0.2 and a wider one of radius 0.25 with alpha 0x40, each from its own buffer.
 * column builds four faces, face writes four vertices and vertex fills each attribute in a fixed
 * order. method_3563 returns true for every entity and method_33893 returns 256.
 */
package evvomex.thesift.client.render;

import evvomex.thesift.block.SonorousDeepslateBlock;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.portal.SonorousColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * Sonorous deepslate in horn mode sends a beam of light straight up, as a beacon does, through the
 * air above it. The beam's colour moves through the eight horn sounds' colours, two seconds each.
 */
@Environment(EnvType.CLIENT)
public final class SonorousBeamRenderer implements class_827<SonorousDeepslateBlockEntity> {
    private static final class_2960 BEAM = class_2960.method_60656("textures/entity/beacon_beam.png");
    private static final int MAX_HEIGHT = 64;
    private static final int TICKS_PER_SOUND = 40;

    public SonorousBeamRenderer(class_5614.class_5615 context) {
    }

    @Override
    public boolean method_3563(SonorousDeepslateBlockEntity entity) {
        return true;
    }

    @Override
    public int method_33893() {
        return 256;
    }

    @Override
    public void method_3569(SonorousDeepslateBlockEntity entity, float tickDelta, class_4587 matrices,
                            class_4597 vertices, int light, int overlay) {
        class_1937 world = entity.method_10997();
        // A missing world or any mode other than HORN draws nothing.
        if (world == null || entity.method_11010().method_11654(SonorousDeepslateBlock.MODE) != SonorousDeepslateBlock.Mode.HORN) {
            return;
        }
        // A height of 0 means the block directly above is not air, so there is nothing to draw.
        int height = beamHeight(world, entity.method_11016());
        if (height == 0) {
            return;
        }
        // Adding the partial tick lets the colour and scroll move smoothly between ticks.
        double time = world.method_8510() + tickDelta;
        int rgb = color(time);
        // The texture scrolls up one beam texture every 20 ticks.
        float scroll = (float) -(time / 20.0 % 1.0);
        class_4587.class_4665 pose = matrices.method_23760();
        // The first buffer is requested with false and the second with true, and the alpha byte is
        // set per column.
        column(pose, vertices.getBuffer(class_1921.method_23592(BEAM, false)), 0.2F, height, 0xFF000000 | rgb, scroll);
        column(pose, vertices.getBuffer(class_1921.method_23592(BEAM, true)), 0.25F, height, 0x40000000 | rgb, scroll);
    }

    /** Air blocks above the block, counted up to the first other block or MAX_HEIGHT. */
    static int beamHeight(class_1937 world, class_2338 pos) {
        int height = 0;
        // Checks pos + 1 upward. With air at +1 to +3 and a solid block at +4, the height is 3; it
        // is never more than 64.
        while (height < MAX_HEIGHT && world.method_8320(pos.method_10086(height + 1)).method_26215()) {
            height++;
        }
        return height;
    }

    /** The colour of the current horn sound, easing into the next one's over its two seconds. */
    static int color(double time) {
        // Each sound lasts 40 ticks (two seconds at 20 ticks per second). At time 100, step is 2
        // and blend is 0.5, halfway from shade 3 to shade 4.
        long step = (long) Math.floor(time / TICKS_PER_SOUND);
        float blend = (float) ((time - step * TICKS_PER_SOUND) / TICKS_PER_SOUND);
        // floorMod keeps the shade number in 1–8 even for negative steps, and step 7 wraps to
        // shade 1 as its next.
        int from = SonorousColors.shades((int) Math.floorMod(step, 8L) + 1)[0];
        int to = SonorousColors.shades((int) Math.floorMod(step + 1, 8L) + 1)[0];
        int rgb = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            // Linear blend per channel; blue, green and red are each rounded on their own.
            rgb |= Math.round((from >> shift & 255) * (1.0F - blend) + (to >> shift & 255) * blend) << shift;
        }
        return rgb;
    }

    /** Four faces of a square column around the block's centre, from its top up by height. */
    private static void column(class_4587.class_4665 pose, class_4588 buffer, float radius, int height, int argb,
                               float scroll) {
        // Centred on the block. A radius of 0.2 gives 0.3 to 0.7.
        float lo = 0.5F - radius;
        float hi = 0.5F + radius;
        float bottom = 1.0F;
        // The beam starts on the top face of the block and ends height blocks above it.
        float top = 1.0F + height;
        float v0 = scroll;
        // The v range equals the height, so the texture repeats once for each block of beam.
        float v1 = scroll + height;
        // The faces go around the column: z = lo facing −z, x = hi facing +x, z = hi facing +z, x
        // = lo facing −x.
        face(pose, buffer, argb, lo, lo, hi, lo, bottom, top, v0, v1, 0.0F, -1.0F);
        face(pose, buffer, argb, hi, lo, hi, hi, bottom, top, v0, v1, 1.0F, 0.0F);
        face(pose, buffer, argb, hi, hi, lo, hi, bottom, top, v0, v1, 0.0F, 1.0F);
        face(pose, buffer, argb, lo, hi, lo, lo, bottom, top, v0, v1, -1.0F, 0.0F);
    }

    private static void face(class_4587.class_4665 pose, class_4588 buffer, int argb, float x0, float z0, float x1,
                             float z1, float bottom, float top, float v0, float v1, float nx, float nz) {
        // Order: top and bottom at the first corner with u 1, then bottom and top at the second
        // corner with u 0.
        vertex(pose, buffer, argb, x0, top, z0, 1.0F, v1, nx, nz);
        vertex(pose, buffer, argb, x0, bottom, z0, 1.0F, v0, nx, nz);
        vertex(pose, buffer, argb, x1, bottom, z1, 0.0F, v0, nx, nz);
        vertex(pose, buffer, argb, x1, top, z1, 0.0F, v1, nx, nz);
    }

    private static void vertex(class_4587.class_4665 pose, class_4588 buffer, int argb, float x, float y, float z,
                               float u, float v, float nx, float nz) {
        // Light and overlay are fixed for every vertex, so the light passed to method_3569 is not
        // used.
        buffer.method_22918(pose.method_23761(), x, y, z).method_39415(argb).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(pose, nx, 0.0F, nz);
    }
}
