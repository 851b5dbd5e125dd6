// Stand-in for Minecraft's empty feature configuration (class_3111): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class class_3111 {
    public static final Codec<class_3111> field_24893 = MapCodec.unit(class_3111::new).codec();
}
