// Stand-in for Minecraft's block model JSON reader (class_785): named by a mixin or as a type only.
package net.minecraft;

public class class_785 {
}
