// Stand-in for Minecraft's simple block feature configuration (class_3175): only the members this mod calls.
package net.minecraft;

public record class_3175(class_4651 provider) {
}
