// Stand-in for Minecraft's jukebox playable component (class_9794): only the members this mod calls.
package net.minecraft;

/** Marks an item as a disc a jukebox accepts, naming the song it plays. */
public record class_9794(class_5321<class_9793> song) {
}
