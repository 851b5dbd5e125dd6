// Stand-in for Minecraft's chunk serializer (class_2852): only the members this mod calls.
// Reading and writing chunks to disk is the host's; the mod only names this class as a mixin target.
package net.minecraft;

public final class class_2852 {
    private class_2852() {
    }
}
