// Stand-in for Minecraft's sign edit screen (class_498): named by a mixin or as a type only.
package net.minecraft;

public class class_498 {
}
