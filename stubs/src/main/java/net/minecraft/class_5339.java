// Stand-in for Minecraft's loot function type (class_5339): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public record class_5339<T extends class_117>(MapCodec<T> comp_1883) {
}
