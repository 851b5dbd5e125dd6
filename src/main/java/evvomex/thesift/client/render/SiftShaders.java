/*
 * Registers the mod's core shader programs through the Fabric callback and hands them to render
 * code. Each registration stores the loaded program in a static field, so every getter returns
 * null until that registration has delivered its program. additiveBlit and restoredSky return
 * their program without setting any uniform.
 */
package evvomex.thesift.client.render;

import java.io.IOException;

import evvomex.thesift.world.SiftTides;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_638;

/** The Sift 自定义核心着色器；prepare 为程序化着色器补上 ScreenSize / GameTime，
 *  clouds 另外设置相机位置、雨量与夜间亮度。 */
@Environment(EnvType.CLIENT)
public final class SiftShaders {
    private static class_5944 clouds, rift, portal, loading, riftLoading;
    private static class_5944 additiveBlit;
    private static class_5944 restoredSky;

    public static class_5944 additiveBlit() {
        return additiveBlit;
    }

    public static class_5944 restoredSky() {
        return restoredSky;
    }

    public static void register(CoreShaderRegistrationCallback.RegistrationContext context) throws IOException {
        // Each program is paired with a vertex format that the geometry drawn with it must match;
        // rift is registered with the same format that RiftRenderTypes.createType uses.
        context.register(id("compat_additive_blit"), class_290.field_29336, shader -> additiveBlit = shader);
        context.register(id("restore_tide_sky"), class_290.field_1576, shader -> restoredSky = shader);
        context.register(id("rendertype_ichor_clouds"), class_290.field_1577, s -> clouds = s);
        // 裂隙：见 SiftShaders#rift()
        context.register(id("rift"), class_290.field_1575, s -> rift = s);
        // 传送门：见 SiftShaders#portal()
        context.register(id("sift_portal"), class_290.field_1592, s -> portal = s);
        context.register(id("sift_loading"), class_290.field_1575, s -> loading = s);
        context.register(id("rift_loading"), class_290.field_1575, s -> riftLoading = s);
    }

    private static class_2960 id(String name) {
        return class_2960.method_60655("the_sift", name);
    }

    private static class_5944 prepare(class_5944 shader) {
        // A program that was never delivered passes through as null instead of throwing.
        if (shader == null) return null;
        // 每次调用重设 ScreenSize，跟随窗口尺寸变化。
        class_310 client = class_310.method_1551();
        shader.method_35785("ScreenSize").method_1255(
            (float) client.method_22683().method_4489(),
            (float) client.method_22683().method_4506());
        // Without a world, GameTime is not set and keeps whatever value it last had.
        if (client.field_1687 != null) {
            // GameTime 取 24000 刻周期内 0~1 的进度。
            float partial = client.method_60646().method_60637(false);
            // floorMod keeps negative times in range. Example: world time 30000 with partial 0.5
            // gives (6000 + 0.5) / 24000 ≈ 0.25.
            float gameTime = (Math.floorMod(client.field_1687.method_8510(), 24000L) + partial) / 24000.0F;
            shader.method_35785("GameTime").method_1251(gameTime);
        }
        return shader;
    }

    /**
     * Unlike prepare, this dereferences the program and the camera without null checks, so it
     * needs registration to have finished and a camera to be available.
     */
    public static class_5944 clouds() {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687;
        class_243 camera = client.field_1773.method_19418().method_19326();
        clouds.method_35785("CameraPosition").method_1249((float) camera.field_1352, (float) camera.field_1351, (float) camera.field_1350);
        // Rain strength is scaled by 0.66: full rain gives 0.66, and no world gives 0.
        clouds.method_35785("RainAlpha").method_1251(level == null ? 0.0F : level.method_8430(1.0F) * 0.66F);
        // A night blend of 1 lowers brightness to 0.76; no world keeps it at 1.
        clouds.method_35785("NightBrightness").method_1251(level == null ? 1.0F
            : 1.0F - SiftTides.nightBlend(level.method_8532()) * 0.24F);
        return clouds;
    }

    public static class_5944 rift() {
        return prepare(rift);
    }

    public static class_5944 portal() {
        return prepare(portal);
    }

    /**
     * The flag picks the rift loading program over the general loading program; both are prepared
     * the same way.
     */
    public static class_5944 loading(boolean rift) {
        return prepare(rift ? riftLoading : loading);
    }
}
