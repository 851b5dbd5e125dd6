// Stand-in for Minecraft's structure type, a registered codec (class_7151): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_7151<S extends class_3195> {
    MapCodec<S> codec();
}
