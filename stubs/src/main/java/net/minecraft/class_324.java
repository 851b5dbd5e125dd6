// Stand-in for Minecraft's block colours (class_324): a colour provider per block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_324 {
    private final Map<class_2248, class_322> providers = new HashMap<>();

    public static class_324 method_1689() {
        // Starts with no providers, unlike Minecraft, which registers the vanilla block tints
        // here.
        return new class_324();
    }

    public void method_1690(class_322 provider, class_2248... blocks) {
        for (class_2248 block : blocks) providers.put(block, provider);
    }

    /** The tint of the state's block, or -1 (white) when it has no provider. */
    public int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
        class_322 provider = providers.get(state.method_26204());
        return provider == null ? -1 : provider.getColor(state, world, pos, tintIndex);
    }
}
