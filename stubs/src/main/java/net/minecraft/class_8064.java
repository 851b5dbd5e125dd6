// Stand-in for Minecraft's cycling empty-slot icon (class_8064): steps through its icons; drawing does nothing.
package net.minecraft;

import java.util.List;

public class class_8064 {
    private final int slotId;
    private List<class_2960> textures = List.of();
    private int timer;
    private int index;

    public class_8064(int slotId) {
        this.slotId = slotId;
    }

    /** A new list restarts the cycle; every 30 ticks the next icon is shown. */
    public void method_48471(List<class_2960> textures) {
        if (!this.textures.equals(textures)) {
            this.textures = textures;
            index = 0;
            timer = 0;
        }
        if (!textures.isEmpty() && ++timer % 30 == 0) index = (index + 1) % textures.size();
    }

    public class_2960 getCurrentTexture() {
        return textures.isEmpty() ? null : textures.get(index);
    }

    public void method_48469(class_1703 handler, class_332 context, float delta, int x, int y) {
    }
}
