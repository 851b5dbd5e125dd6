// Stand-in for Minecraft's buffer renderer (class_286): drawing does nothing here.
package net.minecraft;

public final class class_286 {
    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
    }
}
