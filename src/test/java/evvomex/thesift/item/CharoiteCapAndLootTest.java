/*
 * Covers three item rules. An anvil refuses any pair where either stack carries the charoite mark,
 * and the sifter cap disguises its wearer only from the field_6169 slot. For loot and paintings,
 * vanilla ancient city chests gain chiseled soulshale while data-pack tables stay untouched, and
 * the monarch painting variant has its texture and sets its item variant. ItemTestWorld.player
 * boots the mod and provides a level with registries.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.*;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.SifterFamily;
import evvomex.thesift.painting.ModPaintings;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class CharoiteCapAndLootTest {
    @Test
    void anvilRefusesPairsWithACharoiteEnchantedItem() {
        // Called to boot the mod; the returned player is not used here.
        ItemTestWorld.player();
        class_1799 sword = new class_1799(ModItems.CHAROITE), book = new class_1799(class_1802.field_8469);
        // Only the copy is marked, so the unmarked sword shows that the mark belongs to a single
        // stack.
        class_1799 copy = sword.method_7972();
        CharoiteEnchanting.markUsed(copy);
        assertTrue(CharoiteEnchanting.blocksAnvil(copy, book));
        assertTrue(CharoiteEnchanting.blocksAnvil(book, copy));
        assertFalse(CharoiteEnchanting.blocksAnvil(sword, book), "the copy's mark stays off the original");
        // An empty second stack stands for a plain rename, which the mark does not block.
        assertFalse(CharoiteEnchanting.blocksAnvil(copy, class_1799.field_8037), "renaming alone is allowed");
    }

    @Test
    void sifterCapDisguisesOnlyOnTheHead() {
        class_3222 player = ItemTestWorld.player();
        // The cap held in the hand does not disguise; only the field_6169 slot counts.
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.SIFTER_CAP));
        assertFalse(SifterFamily.isDisguised(player));
        player.method_5673(class_1304.field_6169, new class_1799(ModItems.SIFTER_CAP));
        assertTrue(SifterFamily.isDisguised(player));
    }

    @Test
    void ancientCityChestsGainChiseledSoulshaleAndTheMonarchPaintingIsFixed() {
        class_3222 player = ItemTestWorld.player();
        // A table builder with one empty pool, so whatever the event adds is entries().get(0) of
        // pool 0.
        class_52.class_53 table = new class_52.class_53().method_336(class_55.method_347());
        var key = class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/ancient_city"));
        // Fires the Fabric loot-table modify event for the vanilla chests/ancient_city key,
        // passing null as the last argument.
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, table, LootTableSource.VANILLA, null);
        // The added entry must equal a class_77 built from the chiseled soulshale item and 3.
        assertEquals(new class_77(ModBlocks.CHISELED_SOULSHALE_ITEM, 3), table.method_338().pools().get(0).entries().get(0));
        class_52.class_53 other = new class_52.class_53().method_336(class_55.method_347());
        // The same key with source DATA_PACK must leave the pool empty.
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, other, LootTableSource.DATA_PACK, null);
        assertTrue(other.method_338().pools().get(0).entries().isEmpty(), "a data pack's table is left alone");

        // The shipped variant, with its art.
        var registries = player.method_37908().method_30349();
        // The registered variant's asset id must name a png under the mod's painting textures on
        // the test classpath.
        class_2960 art = registries.method_30530(class_7924.field_41209).method_29107(ModPaintings.MONARCH).assetId();
        assertNotNull(getClass().getResource("/assets/the_sift/textures/painting/" + art.method_12832() + ".png"));
        class_1799 painting = ModPaintings.monarch(registries);
        // The stack from ModPaintings.monarch carries component nbt whose variant is
        // the_sift:monarch.
        assertEquals("the_sift:monarch", painting.method_57824(class_9334.field_49609).nbt().method_10558("variant"));
    }
}
