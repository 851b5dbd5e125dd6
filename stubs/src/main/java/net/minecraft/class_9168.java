// Stand-in for Minecraft's spawn location kind (class_9168): where a type's natural spawns are placed.
package net.minecraft;

/**
 * No position check here; Minecraft's kind decides whether a spawn position is fit.
 */
public interface class_9168 {
}
