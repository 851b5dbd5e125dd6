// Stand-in for Minecraft's tracked data key (class_2940): an id within its class and a value handler.
package net.minecraft;

/**
 * Keys compare by identity here; Minecraft's compare by id.
 */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
