// Stand-in for Minecraft's tracked data handler (class_2941): names the value type of a tracked entry.
package net.minecraft;

public final class class_2941<T> {
    private final String name;

    public class_2941(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
