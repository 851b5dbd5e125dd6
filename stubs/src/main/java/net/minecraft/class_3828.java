// Stand-in for Minecraft's structure processor type, a registered codec (class_3828): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_3828<P extends class_3491> {
    MapCodec<P> codec();
}
