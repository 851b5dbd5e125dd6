// Stand-in for Minecraft's "can be turned into an item" interface (class_1935): only the members this mod calls.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
