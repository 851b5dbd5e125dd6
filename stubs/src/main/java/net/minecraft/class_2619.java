// Stand-in for Minecraft's jukebox block entity (class_2619): only the members this mod calls.
package net.minecraft;

public class class_2619 extends class_2586 {
    public class_2619(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }
}
