/*
 * A loot function that replaces a non-empty stack with the one SiftExplorationMaps.create builds
 * for a fixed destination kind. The codec reads a "destination" string, resolves it through
 * SiftExplorationMaps.byId, and writes it back as the kind's structureId. TYPE is filled in by
 * SiftExplorationMaps.initialize, so that must run before method_29321 is used. apply takes the
 * origin parameter from the loot context and passes it to create, together with the context's
 * level and the kind.
 */
package evvomex.thesift.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Set;

import net.minecraft.class_117;
import net.minecraft.class_169;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_47;
import net.minecraft.class_5339;

public final class SiftExplorationMapFunction implements class_117 {
    public static final MapCodec<SiftExplorationMapFunction> CODEC = Codec.STRING.comapFlatMap(
            value -> {
                try {
                    return DataResult.success(SiftExplorationMaps.byId(value));
                } catch (IllegalArgumentException error) {
                    return DataResult.error(error::getMessage);
                }
            },
            kind -> kind.structureId
    ).fieldOf("destination").xmap(SiftExplorationMapFunction::new, function -> function.destination);

    /**
     * Null until SiftExplorationMaps.initialize registers the function type and assigns it here.
     */
    public static class_5339<SiftExplorationMapFunction> TYPE;

    public final SiftExplorationMaps.Kind destination;

    public SiftExplorationMapFunction(SiftExplorationMaps.Kind destination) {
        this.destination = destination;
    }

    @Override
    public class_5339<SiftExplorationMapFunction> method_29321() {
        return TYPE;
    }

    /**
     * Declares field_24424, the same parameter apply reads as the search origin.
     */
    @Override
    public Set<class_169<?>> method_293() {
        return Set.of(class_181.field_24424);
    }

    @Override
    public class_1799 apply(class_1799 stack, class_47 context) {
        // An empty input is returned as is, so no search is run for it.
        if (stack.method_7960()) {
            return stack;
        }
        class_243 origin = context.method_296(class_181.field_24424);
        // Without an origin the result is the field_8037 stack. Otherwise the vector is converted
        // with method_49638 into the class_2338 that create expects.
        return origin == null
                ? class_1799.field_8037
                : SiftExplorationMaps.create(context.method_299(), destination, class_2338.method_49638(origin));
    }
}
