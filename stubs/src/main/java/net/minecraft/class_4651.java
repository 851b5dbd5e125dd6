// Stand-in for Minecraft's block state provider (class_4651): only the members this mod calls.
package net.minecraft;

public abstract class class_4651 {
    public abstract class_2680 get(class_5819 random, class_2338 pos);

    /** Always gives the block's default state. */
    public static class_4651 method_38432(class_2248 block) {
        class_2680 state = block.method_9564();
        return new class_4651() {
            @Override
            public class_2680 get(class_5819 random, class_2338 pos) {
                return state;
            }
        };
    }
}
