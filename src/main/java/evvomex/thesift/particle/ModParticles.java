/*
 * Holds sixteen particle types as static fields, each made by FabricParticleTypes.simple() and
 * registered in field order under the_sift with the field's name in lower case, e.g.
 * ICHOR_SOUL_SURFACE becomes the_sift:ichor_soul_surface. The registration happens when the class
 * is first initialised.
 */
package evvomex.thesift.particle;

import evvomex.thesift.platform.ModRegistration;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Particle types without options; the client gives each its provider. */
public final class ModParticles {
    /**
     * The three ichor soul types and the other ichor ones (mist, bubble, splash, rain splash) are
     * separate types, each needing its own client provider.
     */
    public static final class_2400 ICHOR_SOUL_SURFACE = register("ichor_soul_surface");
    public static final class_2400 ICHOR_SOUL_RISING = register("ichor_soul_rising");
    public static final class_2400 ICHOR_SOUL_BODY = register("ichor_soul_body");
    public static final class_2400 POLLINATOR_DROOL = register("pollinator_drool");
    public static final class_2400 WILLOW_LEAF = register("willow_leaf");
    public static final class_2400 ASH_WILLOW_LEAF = register("ash_willow_leaf");
    public static final class_2400 SIFT_PARALLAX = register("sift_parallax");
    public static final class_2400 SIFT_NOTE = register("sift_note");
    public static final class_2400 SOUND_WAVE = register("sound_wave");
    public static final class_2400 SINGER_SOUND_WAVE = register("singer_sound_wave");
    public static final class_2400 CANYON_SOUL = register("canyon_soul");
    public static final class_2400 SOUL_FRAGMENT = register("soul_fragment");
    public static final class_2400 ICHOR_SURFACE_MIST = register("ichor_surface_mist");
    public static final class_2400 ICHOR_BUBBLE = register("ichor_bubble");
    public static final class_2400 ICHOR_SPLASH = register("ichor_splash");
    public static final class_2400 ICHOR_RAIN_SPLASH = register("ichor_rain_splash");

    private ModParticles() {}

    /**
     * Each call creates a new type, so no two fields share an object; the name becomes the path of
     * its the_sift id.
     */
    private static class_2400 register(String name) {
        return ModRegistration.register(class_7923.field_41180, class_2960.method_60655("the_sift", name),
                FabricParticleTypes.simple());
    }

    /** Loads the class, which registers every particle type above. */
    public static void initialize() {
    }
}
