// Stand-in for Minecraft's server level properties (class_5268): only the members this mod calls.
package net.minecraft;

public interface class_5268 extends class_5269 {
    void method_29035(long timeOfDay);

    void method_157(boolean raining);

    void method_147(boolean thundering);

    int method_155();

    void method_167(int ticks);

    int method_190();

    void method_164(int ticks);

    int method_145();

    void method_173(int ticks);
}
