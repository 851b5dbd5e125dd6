// Stand-in for Minecraft's fluid state (class_3610): a fluid with its level and falling values; only the members this mod calls.
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values, class_2689<class_3611, class_3610> definition) {
        super(fluid, values, definition);
    }

    public class_3611 method_15772() {
        return field_24739;
    }

    public boolean method_15769() {
        return field_24739 == class_3612.field_15906;
    }

    public boolean method_15771() {
        return field_24739.method_15793(this);
    }

    public int method_15761() {
        return field_24739.method_15779(this);
    }

    /** Surface height inside the block: full when the same fluid lies above. */
    public float method_15763(class_1922 world, class_2338 pos) {
        return field_24739.method_15780(world.method_8316(pos.method_10084()).method_15772()) ? 1.0F : method_15761() / 9.0F;
    }

    public class_2680 method_15759() {
        return field_24739.method_15790(this);
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return class_7923.field_41173.method_47983(field_24739).method_40220(tag);
    }
}
