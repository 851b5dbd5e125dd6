// Stand-in for Minecraft's block pointer (class_2342): only the members this mod calls.
package net.minecraft;

public record class_2342(class_3218 comp_1967, class_2338 comp_1968, class_2680 comp_1969) {
    public class_243 method_53906() {
        return new class_243(comp_1968.method_10263() + 0.5, comp_1968.method_10264() + 0.5, comp_1968.method_10260() + 0.5);
    }
}
