// Stand-in for Minecraft's boat renderer (class_881): a texture and model per boat type.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.mojang.datafixers.util.Pair;

public class class_881 extends class_897<class_1690> {
    protected Map<class_1690.class_1692, Pair<class_2960, class_4595<class_1690>>> field_27758 = new HashMap<>();

    public class_881(class_5617.class_5618 context, boolean chest) {
        super(context);
        this.field_4673 = 0.8F;
        for (class_1690.class_1692 type : class_1690.class_1692.values()) {
            String name = type.name().toLowerCase(Locale.ROOT);
            // Every type gets a plain new model here; Minecraft bakes each one and gives bamboo a
            // raft model.
            field_27758.put(type, Pair.of(class_2960.method_60656((chest ? "textures/entity/chest_boat/" : "textures/entity/boat/")
                    + name + ".png"), new class_4595<>()));
        }
    }

    @Override
    public class_2960 method_3931(class_1690 boat) {
        return field_27758.get(boat.method_47885()).getFirst();
    }
}
