// Stand-in for Minecraft's spring feature configuration (class_4642): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Set;

public class class_4642 {
    /** Configs are built in code here; decoding them from data is the host's. */
    public static final Codec<class_4642> field_24912 = null;

    final class_3610 fluid;
    final boolean requiresBlockBelow;
    final int rockCount;
    final int holeCount;
    /**
     * Minecraft holds a registry entry list here, not a plain set.
     */
    final Set<class_2248> validBlocks;

    public class_4642(class_3610 fluid, boolean requiresBlockBelow, int rockCount, int holeCount, Set<class_2248> validBlocks) {
        this.fluid = fluid;
        this.requiresBlockBelow = requiresBlockBelow;
        this.rockCount = rockCount;
        this.holeCount = holeCount;
        this.validBlocks = validBlocks;
    }
}
