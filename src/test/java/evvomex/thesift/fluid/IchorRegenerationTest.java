/*
 * Checks how ichor treats living entities according to the Soul Absorption level on their chest
 * item. With no enchantment they take harm, level one is spared, and level two gains the
 * field_5924 effect instead. Standing in ichor goes through a per-entity IchorRegeneration object
 * that carries the tick count between calls. Drinking and snowball hits are static calls that
 * follow the same rule. Boot also registers a test entity type bound to the ICHOR_IMMUNE tag,
 * which shows that tagged types are skipped.
 */
package evvomex.thesift.fluid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import evvomex.thesift.TestBoot;
import evvomex.thesift.enchantment.SoulAbsorption;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IchorRegenerationTest {
    /**
     * Registered as test:warded in boot, then used only to build the anonymous entity in the
     * snowball test.
     */
    static class_1299<class_1309> warded;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void boot() {
        TestBoot.boot();
        warded = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("test", "warded"),
                class_1299.class_1300.<class_1309>method_5903(null, null).method_17687(0.6F, 1.8F).method_5905("test:warded"));
        ((class_2370<class_1299<?>>) class_7923.field_41177).bindTag(IchorRegeneration.ICHOR_IMMUNE, List.of(warded));
    }

    static class_3218 level() {
        return new class_3218(new MinecraftServer(), class_1937.field_25179);
    }

    static class_3222 player(class_3218 level, int x, int absorption) {
        class_3222 player = new class_3222(level.method_8503(), level, "P" + x);
        player.method_5814(x + 0.5, 64, 0.5);
        level.method_8649(player);
        // With absorption 0 the chest slot stays empty. Otherwise a field_8833 stack enchanted
        // with Soul Absorption at that level is equipped there.
        if (absorption > 0) {
            class_1799 chest = new class_1799(class_1802.field_8833);
            chest.method_7978(level.method_30349().method_30530(class_7924.field_41265).method_40290(SoulAbsorption.KEY), absorption);
            player.method_5673(class_1304.field_6174, chest);
        }
        // The ichor goes into the player's own cell at (x, 64, 0). Players stand 4 blocks apart,
        // so each one has a separate cell.
        level.method_8652(new class_2338(x, 64, 0), ModFluids.ICHOR_BLOCK.method_9564(), 3);
        return player;
    }

    @Test
    void ichorDrainsTheUnprotectedAndRegeneratesSoulAbsorptionTwo() {
        class_3218 level = level();
        class_3222 bare = player(level, 0, 0), one = player(level, 4, 1), two = player(level, 8, 2);
        IchorRegeneration bareState = new IchorRegeneration(), oneState = new IchorRegeneration(),
                twoState = new IchorRegeneration();
        // Each state is ticked 10 times. The bare player's check runs before each tick, so it
        // reads 20 through ticks 1 to 10 and drops only after the tenth.
        for (int tick = 1; tick <= 10; tick++) {
            assertEquals(20.0F, bare.method_6032(), "no drain before the tenth tick");
            bareState.tick(bare);
            oneState.tick(one);
            twoState.tick(two);
        }
        assertTrue(bare.method_6032() < 20.0F);
        assertEquals(20.0F, one.method_6032());
        assertFalse(one.method_6059(class_1294.field_5924), "level one only protects");
        // Ten ticks in ichor leave the effect at 101 ticks, while a single drink below gives 100.
        assertEquals(101, two.method_6112(class_1294.field_5924).method_5584());
    }

    @Test
    void drinkingAndSnowballHitsFollowTheSameRule() {
        class_3218 level = level();
        class_3222 bare = player(level, 0, 0), two = player(level, 4, 2);
        // A drink takes the bare player from 20 to 14, and the snowball hit further down costs 1
        // more, leaving 13.
        IchorRegeneration.drink(bare);
        assertEquals(14.0F, bare.method_6032(), 0.001F);
        IchorRegeneration.drink(two);
        assertEquals(100, two.method_6112(class_1294.field_5924).method_5584());

        IchorRegeneration.hitBySnowball(bare);
        assertEquals(13.0F, bare.method_6032(), 0.001F);
        // An anonymous subclass of the warded type. After a snowball hit its method_6032 still
        // equals method_6063, because the type carries the immune tag.
        class_1309 immune = new class_1309(warded, level) {};
        level.method_8649(immune);
        IchorRegeneration.hitBySnowball(immune);
        assertEquals(immune.method_6063(), immune.method_6032(), "tagged types are immune");
    }
}
