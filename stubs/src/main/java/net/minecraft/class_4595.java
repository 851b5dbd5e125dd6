// Stand-in for Minecraft's composite entity model (class_4595): a model made of parts; nothing is drawn.
package net.minecraft;

public class class_4595<T extends class_1297> extends class_583<T> {
}
