// Stand-in for Minecraft's jukebox song (class_9793): only the members this mod calls.
package net.minecraft;

/** A song a jukebox plays, read from data/<namespace>/jukebox_song/. */
public record class_9793(class_6880<class_3414> soundEvent) {
}
