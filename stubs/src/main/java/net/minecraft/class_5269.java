// Stand-in for Minecraft's level properties a level reads (class_5269): only the members this mod calls.
package net.minecraft;

public interface class_5269 {
    long method_188();

    long method_217();

    boolean method_156();

    boolean method_203();

    class_1928 method_146();

    class_1267 method_207();
}
