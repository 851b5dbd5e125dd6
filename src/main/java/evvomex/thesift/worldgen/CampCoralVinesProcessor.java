/*
 * Post-processes the whole block list of a placed structure template in one pass. Every entry is
 * indexed by position, and willow vines are set aside. Loot containers that sit in ichor or touch
 * a template block holding ichor are swapped for their ichor-filled state. The vines are then
 * appended last, topmost first, with bottom faces recomputed from the template block beneath them.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3491;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3828;
import net.minecraft.class_5425;

/**
 * Fills ichor into loot containers that touch ichor and refreshes vine bottom faces from the top down,
 * while the structure template is still in memory.
 */
public final class CampCoralVinesProcessor extends class_3491 {
    /**
     * The processor has no settings, so the codec reads and writes no fields and just builds a new
     * instance.
     */
    public static final MapCodec<CampCoralVinesProcessor> CODEC =
            MapCodec.unit(CampCoralVinesProcessor::new);

    @Override
    protected class_3828<?> method_16772() {
        return ModWorldgen.CAMP_CORAL_VINES;
    }

    /**
     * If two entries share a position, the later one wins in states. Neighbour lookups use states,
     * which holds the unmodified template states, so a container filled in this pass does not make
     * its neighbour count as immersed.
     */
    @Override
    public List<class_3499.class_3501> method_49887(class_5425 level, class_2338 origin,
                                                    class_2338 pivot, List<class_3499.class_3501> original,
                                                    List<class_3499.class_3501> processed,
                                                    class_3492 settings) {
        HashMap<class_2338, class_2680> states = new HashMap<>();
        List<class_3499.class_3501> result = new ArrayList<>();
        List<class_3499.class_3501> vines = new ArrayList<>();
        for (class_3499.class_3501 info : processed) {
            states.put(info.comp_1341(), info.comp_1342());
            if (info.comp_1342().method_26204() instanceof OvergrownWillowVinesBlock)
                vines.add(info);
            else result.add(info);
        }

        for (int i = 0; i < result.size(); i++) {
            class_3499.class_3501 info = result.get(i);
            class_2680 state = info.comp_1342();
            // Only entries whose block-entity data holds a LootTable key, and whose state
            // IchorWaterlogging.canContain accepts, are considered. All others keep their entry
            // unchanged.
            if (info.comp_1343() == null || !info.comp_1343().method_10545("LootTable")
                    || !IchorWaterlogging.canContain(state)) continue;
            // Immersion starts from the fluid already in the level at the container's own
            // position. Then any neighbour in class_2350.class_2353.field_11062 whose template
            // state holds ichor also counts; neighbours outside the template are null and ignored.
            boolean immersed = IchorWaterlogging.isIchor(
                    level.method_8316(info.comp_1341()).method_15772());
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2680 adjacent = states.get(info.comp_1341().method_10093(direction));
                immersed |= adjacent != null && IchorWaterlogging.isIchor(
                        adjacent.method_26227().method_15772());
            }
            if (immersed) result.set(i, new class_3499.class_3501(info.comp_1341(),
                    IchorWaterlogging.fillState(state), info.comp_1343()));
        }

        // Vines are refreshed against states, not against each other's refreshed results, so this
        // top-down sort fixes only the order in which they are appended.
        vines.sort(Comparator.comparingInt((class_3499.class_3501 info) -> info.comp_1341().method_10264())
                .reversed());
        for (class_3499.class_3501 vine : vines) {
            // A vine with nothing below it in the template is refreshed against the default state
            // of class_2246.field_10124.
            class_2680 below = states.getOrDefault(vine.comp_1341().method_10074(),
                    class_2246.field_10124.method_9564());
            class_2680 state = OvergrownWillowVinesBlock.refreshBottomFaces(vine.comp_1342(), below);
            result.add(new class_3499.class_3501(vine.comp_1341(), state, vine.comp_1343()));
        }
        return result;
    }
}
