// Stand-in for Minecraft's noise generator settings (class_5284): only the members this mod calls.
package net.minecraft;

public record class_5284(class_2680 comp_475, int seaLevel) {
}
