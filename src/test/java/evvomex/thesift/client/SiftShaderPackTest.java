/*
 * Checks the shader pack adapter in two ways. adaptSource is fed a small fragment program, and the
 * result is searched for the injected uniform, helper and call. addIrisUniforms is handed
 * UniformBuilder, which has only the method shape the adapter looks up, so the registered names
 * and value suppliers can be read back.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.compat.SiftShaderpackSky;

import org.junit.jupiter.api.Test;

/** Shader pack programs are adapted, and the pack gets the Sift's uniforms. */
public class SiftShaderPackTest {
    /**
     * This program holds the lViewPos line and the low-alpha discard; the source without them is
     * left unpatched below.
     */
    private static final String BEAM = "#version 150\nuniform sampler2D tex;\nvoid main() {\n"
            + "    float lViewPos = length(viewPos);\n    if (color.a < 0.2 * dither) discard;\n}\n";

    @Test
    void riftProgramIsPatchedWithTheSiftInclude() {
        ClientFixtures.client();
        String adapted = SiftShaderpackSky.adaptSource("shaders/world0/gbuffers_beaconbeam.fsh", BEAM);
        // The new uniform goes straight after the version line, which must stay first.
        assertTrue(adapted.startsWith("#version 150\nuniform float theSiftCloudTime;\n// The Sift rift surface"));
        assertTrue(adapted.contains("vec4 siftRiftColor(sampler2D tex, vec2 texCoord, vec4 glColor, vec3 viewPos, float phase)"));
        // The cloud time divided by 95 is passed as the rift's phase.
        assertTrue(adapted.contains("color = siftRiftColor(tex, texCoord, glColor, viewPos, theSiftCloudTime / 95.0);"));
        // The discard ends up inside a block together with the new code.
        assertTrue(adapted.contains("discard;\n    }"));
        // No shader mod is installed, so the rift program is never reported in use.
        assertFalse(SiftShaderCompat.isShaderPackInUse());
        assertFalse(SiftShaderpackSky.usesRiftProgram());
        // Other programs, and sources missing a marker, are left as written.
        assertEquals(BEAM, SiftShaderpackSky.adaptSource("gbuffers_basic.fsh", BEAM));
        String noMarker = "void main() { float lViewPos = length(viewPos); }";
        assertEquals(noMarker, SiftShaderpackSky.adaptSource("gbuffers_beaconbeam.fsh", noMarker));
    }

    @Test
    void uniformsAreAddedPerFrame() {
        UniformBuilder builder = new UniformBuilder();
        SiftShaderpackSky.addIrisUniforms(builder);
        // Weather is registered before cloud time, and the assertion fixes that order.
        assertEquals(List.of("theSiftWeather", "theSiftCloudTime"), builder.names);
        // Outside a Sift frame the weather says "keep the pack's own sky".
        assertEquals(-1.0, builder.values.get(0).getAsDouble());
    }

    /**
     * The adapter passes these constants; uniform1f accepts only PER_FRAME.
     */
    public enum UpdateFrequency { PER_TICK, PER_FRAME }

    /** The shape of a shader mod's uniform builder, as the adapter looks it up. */
    public static final class UniformBuilder {
        final List<String> names = new ArrayList<>();
        final List<DoubleSupplier> values = new ArrayList<>();

        public UniformBuilder uniform1f(UpdateFrequency frequency, String name, DoubleSupplier value) {
            // Fails the test if a uniform asks for any frequency other than per frame.
            assertEquals(UpdateFrequency.PER_FRAME, frequency);
            names.add(name);
            values.add(value);
            // Returns itself, so chained calls work.
            return this;
        }
    }
}
