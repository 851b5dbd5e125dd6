// Stand-in for Minecraft's lightmap texture (class_765): named by a mixin only.
package net.minecraft;

public class class_765 {
}
