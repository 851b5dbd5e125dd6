// Stand-in for Minecraft's music manager (class_1142): named by a mixin or as a type only.
package net.minecraft;

public class class_1142 {
}
