// Stand-in for Minecraft's map decoration type (class_9428): only the members this mod calls.
package net.minecraft;

public record class_9428(class_2960 assetId, boolean showOnItemFrame, int mapColor, boolean explorationMapElement,
        boolean trackCount) {
}
