// Stand-in for Minecraft's structure processor, which rewrites template blocks while they are placed (class_3491): only the members this mod calls.
package net.minecraft;

import java.util.List;

public abstract class class_3491 {
    protected abstract class_3828<?> method_16772();

    /** Gets the whole list of infos, already at their world positions, and returns the list to place. */
    public List<class_3499.class_3501> method_49887(class_5425 level, class_2338 pos, class_2338 pivot,
            List<class_3499.class_3501> original, List<class_3499.class_3501> processed, class_3492 settings) {
        return processed;
    }
}
