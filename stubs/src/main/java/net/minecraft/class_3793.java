// Stand-in for Minecraft's structure processor that leaves out chosen blocks (class_3793): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3793 extends class_3491 {
    private final List<class_2248> ignored;

    public class_3793(List<class_2248> ignored) {
        this.ignored = List.copyOf(ignored);
    }

    /** Processors built in code here are never written to data, so this one has no registered type. */
    @Override
    protected class_3828<?> method_16772() {
        // Minecraft returns its registered block-ignore processor type here.
        return null;
    }

    @Override
    public List<class_3499.class_3501> method_49887(class_5425 level, class_2338 pos, class_2338 pivot,
            List<class_3499.class_3501> original, List<class_3499.class_3501> processed, class_3492 settings) {
        List<class_3499.class_3501> kept = new ArrayList<>();
        for (class_3499.class_3501 info : processed) {
            if (!ignored.contains(info.comp_1342().method_26204())) kept.add(info);
        }
        return kept;
    }
}
