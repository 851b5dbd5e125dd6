// Stand-in for Minecraft's server-side world access (class_5425): only the members this mod calls.
package net.minecraft;

public interface class_5425 extends class_1936 {
    class_3218 method_8410();
}
