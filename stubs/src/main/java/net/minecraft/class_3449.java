// Stand-in for Minecraft's structure start, one generated structure with its pieces (class_3449): only the members this mod calls.
package net.minecraft;

import java.util.List;

public class class_3449 {
    /** A start holding no structure and no pieces, given where none is found. */
    public static final class_3449 INVALID = new class_3449(null, null, List.of());
    /** How many times one start may be referenced, e.g. by an exploration map. */
    private static final int MAX_REFERENCES = 1;

    private final class_3195 structure;
    private final class_1923 pos;
    private final List<class_3443> pieces;
    private int references;

    public class_3449(class_3195 structure, class_1923 pos, List<class_3443> pieces) {
        this.structure = structure;
        this.pos = pos;
        this.pieces = List.copyOf(pieces);
    }

    public class_3195 method_16656() {
        return structure;
    }

    public class_1923 pos() {
        return pos;
    }

    public List<class_3443> method_14963() {
        return pieces;
    }

    /** A start with no pieces generated nothing. */
    public boolean method_16657() {
        return !pieces.isEmpty();
    }

    public boolean method_14979() {
        return references < MAX_REFERENCES;
    }

    public void addReference() {
        references++;
    }
}
