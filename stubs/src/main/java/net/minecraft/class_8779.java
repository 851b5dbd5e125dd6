// Stand-in for Minecraft's advancement entry (class_8779): only the members this mod calls.
package net.minecraft;

/**
 * Minecraft's entry holds the advancement itself, which in turn holds the requirements.
 */
public record class_8779(class_2960 id, class_8782 requirements) {
}
