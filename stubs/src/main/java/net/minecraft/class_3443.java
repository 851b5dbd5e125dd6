// Stand-in for Minecraft's structure piece, one box of a structure (class_3443): only the members this mod calls.
package net.minecraft;

public abstract class class_3443 {
    protected class_3341 boundingBox;

    protected class_3443(class_3341 boundingBox) {
        this.boundingBox = boundingBox;
    }

    public class_3341 method_14935() {
        return boundingBox;
    }
}
