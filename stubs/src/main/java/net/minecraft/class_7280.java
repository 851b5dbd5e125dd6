// Stand-in for Minecraft's warden model (class_7280): named by a mixin or as a type only.
package net.minecraft;

public class class_7280 {
}
