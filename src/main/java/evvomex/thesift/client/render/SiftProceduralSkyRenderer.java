/*
 * render reads the level time, builds a key from the horizon colour (the dimension's fog), the
 * tide-weighted zenith colour and the star alpha, and draws one dome buffer. The buffer and its
 * key are static and shared by every call. The buffer is created on the first draw and uploaded
 * again only when the key changes. close() frees it, and the next render then creates and fills a
 * new one.
 */
package evvomex.thesift.client.render;

import java.util.Random;

import evvomex.thesift.world.SiftTides;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * The Sift's sky, drawn without textures: a dome from the fog colour at the horizon to a zenith
 * colour set by the tide, with stars that come out in ENDURE. The dome is kept in a vertex buffer
 * and rebuilt only when its colours change, which happens only while a tide turns.
 */
@Environment(EnvType.CLIENT)
public final class SiftProceduralSkyRenderer {
    private static final float RADIUS = 128.0F;
    private static final int SEGMENTS = 32;
    /** Ring elevations in degrees; the band below the horizon hides the void in fog colour. */
    private static final float[] RINGS = {-30.0F, 0.0F, 10.0F, 22.0F, 36.0F, 52.0F, 70.0F, 90.0F};
    private static final int STARS = 240;
    private static final int THRIVE_ZENITH = 0x6E5FB8;
    private static final int FLOW_ZENITH = 0x3F9FD0;
    private static final int ENDURE_ZENITH = 0x050A24;
    /**
     * A private instance, used only to ask for the fog colour.
     */
    private static final SiftDimensionEffects FOG = new SiftDimensionEffects();

    /**
     * Null until the first render with a level and program, and again after close().
     */
    private static class_291 dome;
    private static long domeKey;

    private SiftProceduralSkyRenderer() {
    }

    public static void render(class_4587 poses, class_638 level, Matrix4f projection) {
        render(poses, level, projection, false);
    }

    /**
     * restored draws with the Sift's own sky program, which a shader pack leaves alone; otherwise
     * the game's position-and-colour program is used. Nothing is drawn without a level or program.
     */
    public static void render(class_4587 poses, class_638 level, Matrix4f projection, boolean restored) {
        class_5944 program = restored ? SiftShaders.restoredSky() : class_757.method_34540();
        if (level == null || program == null) {
            return;
        }
        long time = level.method_8532();
        // The fog vector's channels are expected in 0–1; rgb clamps anything outside that range
        // before packing.
        class_243 fog = FOG.method_28112(class_243.field_1353, 0.0F);
        int horizon = rgb(fog.field_1352, fog.field_1351, fog.field_1350);
        int zenith = zenithColor(time);
        int starAlpha = Math.round(SiftTides.nightBlend(time) * 255.0F);
        // Horizon fills bits 32–55, zenith bits 8–31 and star alpha bits 0–7, so the parts never
        // overlap. For example, 0x102030, 0x050A24 and 255 give 0x00102030050A24FF.
        long key = (long) horizon << 32 | (long) zenith << 8 | starAlpha;
        if (dome == null) {
            dome = new class_291(class_291.class_8555.field_44793);
            // The complement can never equal the key, so a new buffer is always filled on its
            // first draw.
            domeKey = ~key;
        }
        dome.method_1353();
        if (key != domeKey) {
            // The time changes every frame, but the key only changes while a tide is turning, so
            // most frames reuse the uploaded dome.
            dome.method_1352(build(horizon, zenith, starAlpha).method_60800());
            domeKey = key;
        }
        dome.method_34427(poses.method_23760().method_23761(), projection, program);
        class_291.method_1354();
    }

    public static void close() {
        if (dome != null) {
            dome.close();
            dome = null;
        }
    }

    /** The three tides' zenith colours weighted by how much of each tide is in force. */
    static int zenithColor(long time) {
        // The weights are not normalised. If they sum above 1, each channel is clamped in rgb;
        // below 1, the zenith darkens.
        float thrive = SiftTides.thriveBlend(time);
        float flow = SiftTides.flowBlend(time);
        float night = SiftTides.nightBlend(time);
        double[] channels = new double[3];
        for (int i = 0; i < 3; i++) {
            // A shift of 16, 8 and then 0 reads red, green and blue. With thrive at 1 and the
            // others at 0, red is 0x6E = 110, then 110 / 255 and back to 110, so the colour
            // returns unchanged.
            int shift = 16 - 8 * i;
            channels[i] = ((THRIVE_ZENITH >> shift & 255) * thrive + (FLOW_ZENITH >> shift & 255) * flow
                    + (ENDURE_ZENITH >> shift & 255) * night) / 255.0;
        }
        return rgb(channels[0], channels[1], channels[2]);
    }

    private static int rgb(double red, double green, double blue) {
        return channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(double value) {
        // Clamps to 0–1, then scales and rounds. For example, 0.5 becomes round(127.5) = 128.
        return (int) Math.round(Math.max(0.0, Math.min(1.0, value)) * 255.0);
    }

    private static class_287 build(int horizon, int zenith, int starAlpha) {
        class_287 builder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // Eight ring elevations give 7 bands. Each band has 32 segments, for 224 dome quads of
        // four vertices each.
        for (int ring = 0; ring + 1 < RINGS.length; ring++) {
            for (int segment = 0; segment < SEGMENTS; segment++) {
                double yaw0 = segment * Math.PI * 2.0 / SEGMENTS;
                double yaw1 = (segment + 1) * Math.PI * 2.0 / SEGMENTS;
                domeVertex(builder, yaw0, RINGS[ring], horizon, zenith);
                domeVertex(builder, yaw0, RINGS[ring + 1], horizon, zenith);
                domeVertex(builder, yaw1, RINGS[ring + 1], horizon, zenith);
                domeVertex(builder, yaw1, RINGS[ring], horizon, zenith);
            }
        }
        // Star alpha is part of the key, so stars appear through a rebuild as soon as the night
        // blend rises above zero.
        if (starAlpha > 0) {
            // White with the star alpha in the top byte; an alpha of 128 gives 0x80FFFFFF.
            stars(builder, starAlpha << 24 | 0xFFFFFF);
        }
        return builder;
    }

    /** Above the horizon the colour moves to the zenith's by the square root of the height. */
    private static void domeVertex(class_287 builder, double yaw, float elevation, int horizon, int zenith) {
        double pitch = Math.toRadians(elevation);
        double height = Math.sin(pitch);
        // Negative heights are clamped to 0, so the −30° and 0° rings both take the pure horizon
        // colour. At 36°, sin is 0.588 and t is about 0.767; at 90°, t is 1.
        float t = (float) Math.sqrt(Math.max(0.0, height));
        // Opaque alpha. The loop fills blue (shift 0), green (8) and red (16) with the blend.
        int color = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            float value = (horizon >> shift & 255) * (1.0F - t) + (zenith >> shift & 255) * t;
            color |= Math.round(value) << shift;
        }
        // A point on a sphere of RADIUS around the camera, with yaw measured in the x–z plane.
        builder.method_22912((float) (Math.cos(pitch) * Math.cos(yaw) * RADIUS), (float) (height * RADIUS),
                (float) (Math.cos(pitch) * Math.sin(yaw) * RADIUS)).method_39415(color);
    }

    /** The same stars every time: small quads facing the centre, on the upper sky only. */
    private static void stars(class_287 builder, int color) {
        // The fixed seed gives the same layout on every rebuild, so stars do not jump when the
        // dome is rebuilt.
        Random random = new Random(10842L);
        // Just inside the dome's radius, so the stars lie in front of it.
        float distance = RADIUS * 0.95F;
        for (int star = 0; star < STARS; star++) {
            double yaw = random.nextDouble() * Math.PI * 2.0;
            // The height is drawn evenly from 0.15 to 1, which spreads the stars evenly over the
            // sky's area above about 8.6°.
            double pitch = Math.asin(0.15 + random.nextDouble() * 0.85);
            // A half-size of 0.25–0.6, so each star is 0.5–1.2 units across.
            float size = 0.25F + random.nextFloat() * 0.35F;
            // Unit direction to the star, and two unit vectors across it.
            float dx = (float) (Math.cos(pitch) * Math.cos(yaw));
            float dy = (float) Math.sin(pitch);
            float dz = (float) (Math.cos(pitch) * Math.sin(yaw));
            float ax = (float) -Math.sin(yaw), az = (float) Math.cos(yaw);
            float bx = (float) (-Math.sin(pitch) * Math.cos(yaw)), by = (float) Math.cos(pitch);
            float bz = (float) (-Math.sin(pitch) * Math.sin(yaw));
            for (int corner = 0; corner < 4; corner++) {
                // The corners (a, b) run (−,−), (−,+), (+,+), (+,−), which goes around the square
                // in order.
                float a = (corner == 0 || corner == 1 ? -size : size);
                float b = (corner == 0 || corner == 3 ? -size : size);
                builder.method_22912(dx * distance + ax * a + bx * b, dy * distance + by * b,
                        dz * distance + az * a + bz * b).method_39415(color);
            }
        }
    }
}
