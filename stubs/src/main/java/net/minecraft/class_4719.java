// Stand-in for Minecraft's wood type (class_4719): a named wood kind.
package net.minecraft;

public record class_4719(String name, class_8177 setType) {
}
