/*
 * Provides shared client fixtures for the client tests. client() boots the client through TestBoot
 * before returning the client instance, and level() calls it first, so any fixture use leaves the
 * client booted. level() builds a client level for the given key, sets its time of day and
 * installs it as the client's current level, replacing whatever was there. SPRITES answers every
 * sprite request with the one SPRITE, so any particle built from it gets that sprite.
 */
package evvomex.thesift.client;

import java.util.List;

import evvomex.thesift.TestBoot;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.minecraft.class_1058;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_31;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

/** The booted client, a client level at a given time of day, and a one-sprite sprite set. */
final class ClientFixtures {
    static final class_1058 SPRITE = new class_1058(class_2960.method_60655("the_sift", "test"), 0.25F, 0.5F, 0.5F, 1.0F);

    private ClientFixtures() {
    }

    static class_310 client() {
        TestBoot.bootClient();
        return class_310.method_1551();
    }

    /** Becomes the client's level. */
    static class_638 level(class_5321<class_1937> key, long timeOfDay) {
        class_310 client = client();
        class_638 level = new class_638(key, new MinecraftServer().method_30611());
        ((class_31) level.method_8401()).method_29035(timeOfDay);
        client.field_1687 = level;
        return level;
    }

    static final FabricSpriteProvider SPRITES = new FabricSpriteProvider() {
        public List<class_1058> getSprites() {
            return List.of(SPRITE);
        }

        public class_1058 method_18138(int age, int maxAge) {
            return SPRITE;
        }

        public class_1058 method_18139(class_5819 random) {
            return SPRITE;
        }
    };
}
