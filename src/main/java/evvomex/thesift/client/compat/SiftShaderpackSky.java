/*
 * Rewrites selected fragment shaders of an Iris shader pack so that, in The Sift, the pack draws
 * an authored sky texture, ichor-tinted clouds, tinted precipitation and a rift surface.
 * adaptSources wraps the pack's source lookup and sends each file by name to a text-patching
 * helper. Each helper checks for key marker strings and returns the source unchanged when they are
 * missing. Most patches branch on the theSiftWeather uniform, where a negative value keeps the
 * pack's own path. addIrisUniforms and addIrisSampler supply that uniform, the cloud time and the
 * sky texture, and beginFrame decides each frame whether they report live values.
 */
package evvomex.thesift.client.compat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evvomex.thesift.TheSiftMod;
import evvomex.thesift.client.render.SiftShaderSkyRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class SiftShaderpackSky {
    private static final String SAMPLER = "theSiftAuthoredSky";
    private static final String WEATHER = "theSiftWeather";
    private static final String TIME = "theSiftCloudTime";
    private static final String WEATHER_INPUT = "uniform float " + WEATHER + ";\n";

    /**
     * GLSL helper that colors clouds from world XZ and the cloud-time uniform, which it declares
     * itself. At the origin with t = 0 every sine is 0, so pink = smoothstep(-0.48, 0.56, 0) ≈
     * 0.44 while gold and mint are 0, giving a cyan-magenta mix.
     */
    private static final String CLOUD_COLOR = """
            uniform float %1$s;

            vec3 theSiftIchorCloud(vec2 worldXZ) {
                float t = %1$s;
                float broad = sin(dot(worldXZ, vec2(0.021, 0.014)) + t * 0.31)
                            + sin(dot(worldXZ, vec2(-0.013, 0.026)) - t * 0.23)
                            + sin(dot(worldXZ, vec2(0.033, -0.019)) + t * 0.17);
                float detail = sin(dot(worldXZ, vec2(0.049, 0.037)) - t * 0.41)
                             + sin(dot(worldXZ, vec2(-0.041, 0.052)) + t * 0.34);
                float pink = smoothstep(-0.48, 0.56, broad / 3.0 + detail * 0.10);
                float gold = smoothstep(0.57, 0.94,
                        sin(dot(worldXZ, vec2(0.017, -0.029)) + t * 0.19) * 0.72
                      + sin(dot(worldXZ, vec2(0.036, 0.011)) - t * 0.27) * 0.28);
                float mint = smoothstep(0.58, 0.96,
                        sin(dot(worldXZ, vec2(-0.024, -0.018)) + t * 0.22));
                vec3 color = mix(vec3(0.03, 0.93, 1.00), vec3(1.00, 0.08, 0.82), pink);
                color = mix(color, vec3(1.00, 0.58, 0.06), gold * 0.76);
                return mix(color, vec3(0.28, 1.00, 0.70), mint * (1.0 - gold) * 0.62);
            }
            """.formatted(TIME);

    /**
     * Set by skyTexture when it hands out a nonzero texture and cleared by each beginFrame.
     */
    private static boolean skyUsed;
    /**
     * True for the current frame only when deferred1 was patched and restoreSky agrees; it gates
     * skyTexture and weather.
     */
    private static boolean frameActive;
    /**
     * Set once deferred1.fsh has been patched; volatile, so the write is visible to other threads.
     */
    private static volatile boolean sourceAdapted;
    /**
     * Set once the beacon-beam program has received the rift branch; usesRiftProgram also requires
     * a shader pack in use.
     */
    private static volatile boolean riftAdapted;
    private static boolean warned;

    private SiftShaderpackSky() {
    }

    /**
     * Call before a pack's sources are adapted again, so the flags describe only the newly loaded
     * pack.
     */
    public static void resetPack() {
        sourceAdapted = false;
        riftAdapted = false;
    }

    public static boolean usesRiftProgram() {
        return riftAdapted && SiftShaderCompat.isShaderPackInUse();
    }

    /**
     * Call once per frame before the pack reads its inputs: it clears skyUsed and latches
     * frameActive for skyTexture and weather.
     */
    public static boolean beginFrame() {
        skyUsed = false;
        frameActive = sourceAdapted && SiftSkyShaderCompat.restoreSky();
        return frameActive;
    }

    public static boolean skyUsed() {
        return skyUsed;
    }

    /**
     * Returns texture id 0 outside an active frame; inside one, any nonzero id also marks the sky
     * as used this frame.
     */
    public static int skyTexture() {
        if (!frameActive) {
            return 0;
        }

        int texture = SiftShaderSkyRenderer.textureId();
        skyUsed |= texture != 0;
        return texture;
    }

    /**
     * Returns the level's method_8430 value at the current tick delta while the frame is active
     * and the sky texture exists, and -1.0 otherwise. The deferred, cloud, flare and precipitation
     * patches treat a negative value as the pack's own path.
     */
    public static double weather() {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687;
        return frameActive && level != null && SiftShaderSkyRenderer.textureId() != 0
                ? level.method_8430(client.method_60646().method_60637(false))
                : -1.0;
    }

    /**
     * Example: tick 36,000 wraps to 12,000, and 12,000 × 0.0039583 = 47.5; the rift shader divides
     * by 95 to get the fraction of the day.
     */
    public static double cloudTime() {
        class_638 level = class_310.method_1551().field_1687;
        // 95 units per in-game day.
        return level == null ? 0.0 : Math.floorMod(level.method_8510(), 24_000L) * 0.003958333333333334;
    }

    /**
     * Without the Iris path class, the lookup is returned unchanged. Otherwise each non-null
     * source is patched by its path string, and a reflective failure on one file returns that file
     * unpatched.
     */
    public static <T> Function<T, String> adaptSources(Function<T, String> sources) {
        try {
            Class<?> pathType = Class.forName("net.irisshaders.iris.shaderpack.include.AbsolutePackPath");
            Method getPath = pathType.getMethod("getPathString");
            return path -> {
                String source = sources.apply(path);
                if (source == null) {
                    return null;
                }

                try {
                    return adaptSource((String) getPath.invoke(path), source);
                } catch (ReflectiveOperationException reflectiveException) {
                    warn(reflectiveException);
                    return source;
                }
            };
        } catch (ReflectiveOperationException exception) {
            warn(exception);
            return sources;
        }
    }

    public static String adaptSource(String path, String source) {
        // A source that already names the weather uniform has been patched before, so it is not
        // patched twice.
        if (source == null || source.contains(WEATHER)) {
            return source;
        }

        // Keeps only the file name, so "a/b/deferred1.fsh" gives "deferred1.fsh"; a path with no
        // slash is used whole.
        String program = path.substring(path.lastIndexOf('/') + 1);
        if (program.equals("gbuffers_beaconbeam.fsh")) {
            return adaptRift(source);
        }
        if (program.equals("gbuffers_clouds.fsh")) {
            return adaptBlockClouds(source);
        }
        if (program.equals("gbuffers_weather.fsh")) {
            return adaptPrecipitation(source);
        }
        if (program.equals("composite1.fsh")) {
            return adaptPrecipitationComposite(source);
        }
        if (program.equals("composite5.fsh")) {
            // The lens flare then runs only on the pack's own path, where weather is below zero.
            String flare = "DoLensFlare(color, viewPos.xyz, dither);";
            return source.contains(flare)
                    ? declare(source.replace(flare, "if (" + WEATHER + " < 0.0) " + flare), WEATHER_INPUT)
                    : source;
        }
        if (!program.equals("deferred1.fsh")) {
            return source;
        }

        // deferred1 is patched only if it has the sky block, the cloud depth line and the exact
        // indented ending of the sky block; the else opened after the sky marker is closed just
        // before that ending.
        String sky = "{ // Sky";
        String cloudGate = "if (z0 > cloudZCheck)";
        String cloudComposite = "color = mix(color, vec4(clouds.rgb, 0.0), clouds.a);";
        if (!source.contains(sky) || !source.contains("float cloudLinearDepth = 1.0;")) {
            return source;
        }

        String endSky = "        }\n    }\n\n    float cloudLinearDepth";
        if (!source.contains(endSky)) {
            return source;
        }

        // With weather at or above zero the authored texture replaces the sky color with full
        // fade. Clouds are skipped when weather is exactly 0 and otherwise have their alpha scaled
        // by weather. Each replace edits every occurrence of its marker.
        String adapted = source
                .replace(sky, sky + "\n            if (" + WEATHER + " >= 0.0) {\n                color.rgb = texture(" + SAMPLER + ", texCoord).rgb;\n                skyFade = 1.0;\n            } else {\n")
                .replace(endSky, "            }\n" + endSky)
                .replace(cloudGate, "if (z0 > cloudZCheck && " + WEATHER + " != 0.0)")
                .replace(cloudComposite, "if (" + WEATHER + " >= 0.0) clouds.a *= " + WEATHER + ";\n            " + cloudComposite);
        // Tints cloud samples only when weather is above zero, shifting the traced position into
        // world XZ first.
        String cloudSky = "vec3 cloudSkyColor = GetSky(";
        adapted = adapted.replace(cloudSky, """
                if (theSiftWeather > 0.0) {
                    vec2 worldXZ = tracePos.xz - cameraPos.xz + cameraPosition.xz;
                    colorSample *= theSiftIchorCloud(worldXZ);
                }
                """ + cloudSky);

        // Set only after every deferred1 edit is built; this is what lets beginFrame activate.
        sourceAdapted = true;
        return declare(adapted, """
                uniform sampler2D %s;
                uniform float %s;
                """.formatted(SAMPLER, WEATHER) + CLOUD_COLOR);
    }

    /**
     * Beacon-beam fragments whose vertex green and blue equal 31 and 206 on a 0–255 scale, within
     * 0.001, get rift shading from rift_surface.glsl. All other fragments keep the pack's code
     * inside an else that closes after the alpha test.
     */
    private static String adaptRift(String source) {
        String lighting = "float lViewPos = length(viewPos);";
        String alphaTest = "if (color.a < 0.2 * dither) discard;";
        if (!source.contains(lighting) || !source.contains(alphaTest)) {
            return source;
        }

        try (InputStream shader = SiftShaderpackSky.class.getResourceAsStream(
                "/assets/the_sift/shaders/include/rift_surface.glsl"
        )) {
            // A missing bundled resource leaves the program unpatched and riftAdapted false.
            if (shader == null) {
                return source;
            }
            String rift = new String(shader.readAllBytes(), StandardCharsets.UTF_8);

            // A vertex red above 0.85 marks the core, which gets color × 1.65 and alpha × 1.25;
            // the rest of the rift gets color × 1.40.
            String adapted = source
                    .replace(lighting, """
                            if (all(lessThan(abs(glColor.gb - vec2(31.0, 206.0) / 255.0), vec2(0.001)))) {
                                color = siftRiftColor(tex, texCoord, glColor, viewPos, theSiftCloudTime / 95.0);
                                // Feed the pack's bloom from the emissive core and feathered halo.
                                color.rgb *= glColor.r > 0.85 ? 1.65 : 1.40;
                                if (glColor.r > 0.85) color.a *= 1.25;
                            } else {
                            """ + lighting)
                    .replace(alphaTest, alphaTest + "\n    }");
            riftAdapted = true;
            // The time uniform is declared here because CLOUD_COLOR, which also declares it, is
            // not added to this program.
            return declare(adapted, "uniform float " + TIME + ";\n" + rift);
        } catch (IOException exception) {
            warn(exception);
            return source;
        }
    }

    /**
     * With weather 0 cloud fragments are discarded. Above 0 they are tinted using a world position
     * rebuilt from screen coordinates and depth, then faded by weather.
     */
    private static String adaptBlockClouds(String source) {
        String sample = "vec4(vec3(1.0), glColor.a);";
        String shade = "vec4 translucentMult = vec4(mix(vec3(0.666),";
        if (!source.contains(sample) || !source.contains(shade)) {
            return source;
        }

        String adapted = source.replace(shade, """
                if (%1$s >= 0.0) {
                    if (%1$s == 0.0) discard;
                    vec3 siftScreen = vec3(gl_FragCoord.xy / vec2(viewWidth, viewHeight), gl_FragCoord.z);
                    vec3 siftWorld = ViewToPlayer(ScreenToView(siftScreen)) + cameraPosition;
                    color.rgb *= theSiftIchorCloud(siftWorld.xz);
                    color.a *= %1$s;
                }
                """.formatted(WEATHER) + shade);
        return declare(adapted, WEATHER_INPUT + CLOUD_COLOR);
    }

    /**
     * Packs a 4-bit tint and block light into two bytes. For example, tint (15, 8, 3) with light
     * 10 gives data.g = (15×16+8)/255 = 248/255 and data.b = (3×16+10)/255 = 58/255.
     */
    private static String adaptPrecipitation(String source) {
        String sample = "vec4 sampleRain = ";
        String cutoff = "color.a < 0.1 || isEyeInWater == 3";
        String opacity = "if (color.r + color.g < 1.5) color.a *= rainTexOpacity;";
        String light = "data.b = lmCoord.x;";
        String output = "gl_FragData[0] = color;";
        if (!source.contains(sample) || !source.contains(cutoff)
                || !source.contains(opacity) || !source.contains(light)) {
            return source;
        }

        // With weather at or above zero the rain sample and opacity scaling are skipped and the
        // alpha cutoff drops from 0.1 to 0.005. The ifs opened here are closed by later replaces,
        // so those markers must match too.
        String adapted = source
                .replace(sample, "if (" + WEATHER + " < 0.0) {\n        " + sample)
                .replace("color = sampleRain;", "color = sampleRain;\n        }")
                .replace(cutoff, "color.a < (" + WEATHER + " >= 0.0 ? 0.005 : 0.1) || isEyeInWater == 3")
                .replace(opacity, "if (" + WEATHER + " < 0.0) {\n        " + opacity)
                .replace("else color.a *= snowTexOpacity;", "else color.a *= snowTexOpacity;\n    }")
                .replace(light, light + """

                if (%1$s >= 0.0) {
                    ivec3 tint = ivec3(round(clamp(color.rgb, 0.0, 1.0) * 15.0));
                    int blockLight = int(round(clamp(lmCoord.x, 0.0, 1.0) * 15.0));
                    data.g = float(tint.r * 16 + tint.g) / 255.0;
                    data.b = float(tint.b * 16 + blockLight) / 255.0;
                }
                """.formatted(WEATHER));
        // Saves the color before the pack's light scaling, so the output keeps at least 35% of it
        // when weather is at or above zero.
        String directLight = "color.rgb = sqrt3(color.rgb) * ";
        adapted = adapted.replace(directLight, "vec3 siftPrecipitationColor = color.rgb;\n        " + directLight)
                .replace(output, "if (" + WEATHER + " >= 0.0) color.rgb = max(color.rgb, siftPrecipitationColor * 0.35);\n        " + output);
        return declare(adapted, WEATHER_INPUT);
    }

    /**
     * Unpacks what adaptPrecipitation stored: 248 splits into 15 and 8, and 58 into 3 and block
     * light 10. The tint is lit by block light plus ambient terms with a 0.35 floor per channel,
     * and only plain fog is added.
     */
    private static String adaptPrecipitationComposite(String source) {
        String light = "float blocklight = rainData.b;";
        String color = "vec3 rainMix = vec3(rainData.a);";
        String fog = "rainColor += lightFog * (1.0 + 4.0 * rainData.g) + color.rgb * rainData.g * 0.25;";
        if (!source.contains(light) || !source.contains(color) || !source.contains(fog)) {
            return source;
        }

        // %% in these templates becomes the GLSL % operator after formatted.
        String adapted = source
                .replace(light, light + """

                ivec2 siftPacked = ivec2(round(rainData.gb * 255.0));
                if (%1$s >= 0.0) blocklight = float(siftPacked.y %% 16) / 15.0;
                """.formatted(WEATHER))
                .replace(color, """
                        if (%1$s >= 0.0) {
                            vec3 siftTint = vec3(siftPacked.x / 16, siftPacked.x %% 16, siftPacked.y / 16) / 15.0;
                            vec3 siftLight = blocklightCol * 2.0 * blocklight + (ambientColor + 0.2 * lightColor) * (0.6 + 0.3 * sunFactor);
                            rainColor = siftTint * max(vec3(0.35), siftLight);
                        }
                        %2$s""".formatted(WEATHER, color))
                .replace(fog, "if (" + WEATHER + " >= 0.0) rainColor += lightFog;\n                else " + fog);
        return declare(adapted, WEATHER_INPUT);
    }

    /**
     * Inserts declarations after the last #version or #extension line, since GLSL needs those
     * first; with none, the declarations go at the start after a newline. For example, "#version
     * 330\n#extension A : enable\nvoid main" gets them after the extension line.
     */
    private static String declare(String source, String declarations) {
        Matcher directives = Pattern.compile("(?m)^\\s*#(?:version|extension) [^\\r\\n]+").matcher(source);
        int line = 0;
        while (directives.find()) {
            line = directives.end();
        }
        return source.substring(0, line) + "\n" + declarations + source.substring(line);
    }

    /**
     * Uses reflection to find uniform1f with a DoubleSupplier third parameter and the PER_FRAME
     * constant of its first parameter's enum, then registers weather and cloud time. Any failure,
     * including no match, is logged and leaves the uniforms out.
     */
    public static void addIrisUniforms(Object builder) {
        try {
            Method uniform = Arrays.stream(builder.getClass().getMethods())
                    .filter(method -> method.getName().equals("uniform1f"))
                    .filter(method -> method.getParameterTypes()[2] == DoubleSupplier.class)
                    .findFirst()
                    .orElseThrow();
            Object perFrame = Arrays.stream(uniform.getParameterTypes()[0].getEnumConstants())
                    .filter(value -> value.toString().equals("PER_FRAME"))
                    .findFirst()
                    .orElseThrow();
            uniform.invoke(builder, perFrame, WEATHER, (DoubleSupplier) SiftShaderpackSky::weather);
            uniform.invoke(builder, perFrame, TIME, (DoubleSupplier) SiftShaderpackSky::cloudTime);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            warn(exception);
        }
    }

    /**
     * Adds the sky sampler only to programs that declare it. It uses either the two-parameter
     * addDynamicSampler or the three-parameter one with a GlSampler in the middle, which receives
     * null.
     */
    public static void addIrisSampler(Object builder) {
        try {
            Class<?> type = builder.getClass();
            if (!(boolean) type.getMethod("hasSampler", String.class).invoke(builder, SAMPLER)) {
                return;
            }

            Method sampler = Arrays.stream(type.getMethods())
                    .filter(method -> method.getName().equals("addDynamicSampler"))
                    .filter(method -> method.getParameterTypes()[0] == IntSupplier.class)
                    .filter(method -> method.getParameterCount() == 2 || method.getParameterCount() == 3)
                    .filter(method -> method.getParameterCount() == 2
                            || method.getParameterTypes()[1].getSimpleName().equals("GlSampler"))
                    .findFirst()
                    .orElseThrow();
            IntSupplier texture = SiftShaderpackSky::skyTexture;
            String[] names = new String[]{SAMPLER};
            if (sampler.getParameterCount() == 2) {
                sampler.invoke(builder, texture, names);
            } else {
                sampler.invoke(builder, texture, null, names);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            warn(exception);
        }
    }

    /**
     * Logs only the first failure from any caller; later failures are dropped.
     */
    private static void warn(Exception exception) {
        if (warned) {
            return;
        }

        warned = true;
        TheSiftMod.LOGGER.warn("Could not register The Sift's shader pack sky inputs.", exception);
    }
}
