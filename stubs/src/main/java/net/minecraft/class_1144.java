// Stand-in for Minecraft's sound manager (class_1144): keeps the set of playing sounds; nothing is heard.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1144 {
    private final Set<class_1113> playing = new LinkedHashSet<>();

    /** A sound that may not play yet is dropped. */
    public void method_4873(class_1113 sound) {
        if (sound.method_26273()) playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    /** Done tickable sounds no longer count as playing. */
    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound) && !(sound instanceof class_1117 tickable && tickable.method_4793());
    }

    /** Ticks every playing tickable sound and drops those that are done. */
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            }
        }
    }

    public List<class_1113> getPlaying() {
        return List.copyOf(playing);
    }
}
