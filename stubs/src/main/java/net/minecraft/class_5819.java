// Stand-in for Minecraft's random source (class_5819): only the members this mod calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43049(long seed) {
        return new class_6575(seed);
    }

    int method_43048(int bound);

    long method_43055();

    boolean method_43056();

    float method_43057();

    double method_43058();

    double method_43059();
}
