// Stand-in for Minecraft's shape context (class_3726): who a shape is asked for; only the members this mod calls.
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    final class Absent implements class_3726 {
        static final Absent INSTANCE = new Absent();
    }
}
