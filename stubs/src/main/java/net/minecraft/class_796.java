// Stand-in for Minecraft's baked quad factory (class_796): named by a mixin or as a type only.
package net.minecraft;

public class class_796 {
}
