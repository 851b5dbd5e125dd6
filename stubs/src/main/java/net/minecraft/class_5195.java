// Stand-in for Minecraft's music track choice (class_5195): the sound, its delays and whether it replaces playing music.
package net.minecraft;

public record class_5195(class_6880<class_3414> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}
