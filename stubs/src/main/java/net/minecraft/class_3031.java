// Stand-in for Minecraft's world-generation feature base class (class_3031): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    /** Places the configured block state at the origin when it can stay there; a two-block plant gets both halves. */
    public static final class_3031<class_3175> field_13518 = new class_3031<>(null) {
        @Override
        public boolean method_13151(class_5821<class_3175> context) {
            class_5281 level = context.method_33652();
            class_2338 pos = context.method_33655();
            class_2680 state = context.method_33656().provider().get(context.method_33654(), pos);
            if (!state.method_26184(level, pos)) return false;
            if (state.method_26204() instanceof class_2320) {
                if (!level.method_22347(pos.method_10084())) return false;
                class_2320.method_10021(level, state, pos, 2);
            } else {
                level.method_8652(pos, state, 2);
            }
            return true;
        }
    };

    /** The codec only serves data-driven loading, which the host does; nothing here decodes configs. */
    public class_3031(Codec<FC> codec) {
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
