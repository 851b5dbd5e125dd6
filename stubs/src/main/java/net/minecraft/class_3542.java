// Stand-in for Minecraft's interface for values with a serialised name (class_3542): only the members this mod calls.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
