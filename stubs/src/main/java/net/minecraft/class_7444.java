// Stand-in for Minecraft's instrument (class_7444): only the members this mod calls.
package net.minecraft;

public record class_7444() {
}
