// Stand-in for Minecraft's map renderer (class_330): named by a mixin or as a type only.
package net.minecraft;

public class class_330 {
}
