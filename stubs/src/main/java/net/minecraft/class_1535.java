// Stand-in for Minecraft's painting variant (class_1535): only the members this mod calls.
package net.minecraft;

public record class_1535(int width, int height, class_2960 assetId) {
}
