// Stand-in for Minecraft's entity shown as an item (class_3856): the stack it shows.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
