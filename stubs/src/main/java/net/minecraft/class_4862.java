// Stand-in for Minecraft's smithing table menu (class_4862): only named as a mixin target by this mod.
package net.minecraft;

public class class_4862 {
}
