/*
 * Paired getters and setters for a chunk's generation number, edge profile array and surface
 * revision, plus a setter for its legacy blending data.
 */
package evvomex.thesift.worldgen;

import net.minecraft.class_6749;

public interface SiftChunkGenerationAccess {
    int theSift$generation();

    void theSift$generation(int generation);

    double[] theSift$edgeProfile();

    void theSift$edgeProfile(double[] edgeProfile);

    int theSift$surfaceRevision();

    void theSift$surfaceRevision(int surfaceRevision);

    void theSift$legacyBlending(class_6749 legacyBlending);
}
