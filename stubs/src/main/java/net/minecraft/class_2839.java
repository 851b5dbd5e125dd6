// Stand-in for Minecraft's chunk still being generated (class_2839): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2839 extends class_2791 {
    private final class_2843 upgradeData;
    private final List<class_2487> entities = new ArrayList<>();
    private class_2806 status = class_2806.field_12798;

    public class_2839(class_1923 pos, class_2843 upgradeData, class_5539 heightView, class_2378<class_1959> biomes,
            class_6749 blendingData) {
        // The biome registry is ignored; Minecraft builds each section's biome storage from it.
        super(pos, heightView);
        this.upgradeData = upgradeData;
        method_39294(blendingData);
    }

    @Override
    public class_2806 method_12009() {
        return status;
    }

    public void method_12308(class_2806 status) {
        this.status = status;
    }

    /** Saved entities waiting for the chunk to finish. */
    public List<class_2487> method_12295() {
        return entities;
    }
}
