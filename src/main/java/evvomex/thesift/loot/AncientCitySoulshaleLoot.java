/*
 * Hooks the loot table modify event so the built-in "chests/ancient_city" table gets an entry for
 * ModBlocks.CHISELED_SOULSHALE_ITEM, built with the argument 3, in each of its pools. Other
 * tables, and tables from any non-built-in source, pass through unchanged.
 */
package evvomex.thesift.loot;

import evvomex.thesift.block.ModBlocks;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_2960;
import net.minecraft.class_77;

public final class AncientCitySoulshaleLoot {
    private AncientCitySoulshaleLoot() {}

    public static void register() {
        LootTableEvents.MODIFY.register((key, table, source, registries) -> {
            if (!source.isBuiltin() || !key.method_29177().equals(class_2960.method_60656("chests/ancient_city"))) {
                return;
            }
            table.modifyPools(pool -> pool.method_351(class_77.method_411(ModBlocks.CHISELED_SOULSHALE_ITEM)
                .method_437(3)));
        });
    }
}
