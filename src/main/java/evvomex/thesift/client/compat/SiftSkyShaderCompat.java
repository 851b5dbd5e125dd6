/*
 * Supplies a cycling cloud tint and decides each frame whether The Sift's sky should replace a
 * shader pack's sky.
 */
package evvomex.thesift.client.compat;

import java.awt.Color;

import evvomex.thesift.world.TheSiftDimension;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_5636;

@Environment(EnvType.CLIENT)
public final class SiftSkyShaderCompat {
    private SiftSkyShaderCompat() {
    }

    /**
     * The hue repeats every 1,800 ticks: 2,700 ticks gives 900/1800 = hue 0.5, and floorMod keeps
     * negative ticks in range.
     */
    public static int cloudTint(long ticks) {
        return Color.HSBtoRGB(Math.floorMod(ticks, 1_800L) / 1_800.0F, 0.42F, 1.0F);
    }

    public static boolean restoreSky() {
        class_310 client = class_310.method_1551();
        // The player check reads as "no player, or a player with neither effect", because && binds
        // tighter than ||.
        return client.field_1687 != null
                && client.field_1687.method_27983().equals(TheSiftDimension.LEVEL_KEY)
                && SiftShaderCompat.isShaderPackInUse()
                && client.field_1773.method_19418().method_19334() == class_5636.field_27888
                && (client.field_1724 == null || !client.field_1724.method_6059(class_1294.field_5919)
                        && !client.field_1724.method_6059(class_1294.field_38092));
    }
}
