// Stand-in for Minecraft's elytra model (class_563): only the members this mod calls.
package net.minecraft;

public class class_563<T extends class_1309> extends class_4595<T> {
}
