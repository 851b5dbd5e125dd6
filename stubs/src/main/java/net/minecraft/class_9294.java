// Stand-in for Minecraft's map color component (class_9294): only the members this mod calls.
package net.minecraft;

public record class_9294(int rgb) {
}
