// Stand-in for Minecraft's biome generation settings (class_5485): only the members this mod calls.
package net.minecraft;

import java.util.List;

public class class_5485 {
    private final List<class_6885<class_6796>> features;

    /** Placed features of the biome, one list per generation step. */
    public class_5485(List<class_6885<class_6796>> features) {
        this.features = List.copyOf(features);
    }

    public List<class_6885<class_6796>> method_30983() {
        return features;
    }
}
