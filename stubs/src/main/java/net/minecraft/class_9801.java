// Stand-in for Minecraft's finished vertex buffer (class_9801): how many vertices were built, in which mode and format.
package net.minecraft;

public record class_9801(class_293 format, class_293.class_5596 mode, int vertexCount) {
}
