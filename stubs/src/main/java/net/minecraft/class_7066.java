// Stand-in for Minecraft's registry key-or-tag command argument (class_7066): only the members this mod calls.
package net.minecraft;

public class class_7066 {
    /** A parsed argument naming one registry entry or a tag. */
    public interface class_7068<T> {
        String method_41176();
    }
}
