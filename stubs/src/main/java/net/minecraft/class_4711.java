// Stand-in for Minecraft's item-used-on-block criterion (class_4711): advancement triggers are the host's.
package net.minecraft;

public class class_4711 {
    /**
     * Does nothing here, whereas Minecraft checks and grants matching advancement criteria.
     */
    public void method_23889(class_3222 player, class_2338 pos, class_1799 stack) {
    }
}
