// Stand-in for Minecraft's vertex buffer (class_291): named by a mixin only.
package net.minecraft;

public class class_291 {
}
