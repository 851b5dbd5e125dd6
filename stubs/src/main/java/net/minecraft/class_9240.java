// Stand-in for Minecraft's storage key (class_9240): only the members this mod calls.
package net.minecraft;

public record class_9240() {
}
