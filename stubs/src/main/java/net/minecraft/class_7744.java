// Stand-in for Minecraft's hanging sign edit screen (class_7744): named by a mixin or as a type only.
package net.minecraft;

public class class_7744 {
}
