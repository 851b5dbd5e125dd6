// Stand-in for Minecraft's client play packet handler (class_634): named by a mixin or as a type only.
package net.minecraft;

public class class_634 {
}
