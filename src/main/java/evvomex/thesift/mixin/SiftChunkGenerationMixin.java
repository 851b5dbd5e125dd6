/*
 * Adds per-chunk storage to class_2791 so it implements SiftChunkGenerationAccess: a generation
 * number, an edge profile array and a surface revision, each with a getter and a setter. A further
 * method forwards blending data to the chunk's own method_39294.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftChunkGenerationAccess;
import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.class_2791;
import net.minecraft.class_6749;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_2791.class)
public abstract class SiftChunkGenerationMixin implements SiftChunkGenerationAccess {
    /**
     * New chunks start at SiftTerrainUpgrade.CURRENT. The generation and edge profile are
     * volatile, so a write on one thread is seen by others, while the surface revision is a plain
     * int.
     */
    @Unique private volatile int theSift$generation = SiftTerrainUpgrade.CURRENT;
    /**
     * Null until set; the setter stores the given array reference itself.
     */
    @Unique private volatile double[] theSift$edgeProfile;
    @Unique private int theSift$surfaceRevision;

    @Override public double[] theSift$edgeProfile() { return theSift$edgeProfile; }
    @Override public void theSift$edgeProfile(double[] heights) { theSift$edgeProfile = heights; }
    @Override public int theSift$surfaceRevision() { return theSift$surfaceRevision; }
    @Override public void theSift$surfaceRevision(int revision) { theSift$surfaceRevision = revision; }
    @Override public int theSift$generation() { return theSift$generation; }
    @Override public void theSift$generation(int generation) { theSift$generation = generation; }
    /**
     * The cast through Object lets the mixin call method_39294 on the chunk it is applied to.
     */
    @Override public void theSift$legacyBlending(class_6749 blending) { ((class_2791)(Object)this).method_39294(blending); }
}
