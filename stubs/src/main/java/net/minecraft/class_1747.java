// Stand-in for Minecraft's block item (class_1747): the item that places a block; only the members this mod calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1747 extends class_1792 {
    static final Map<class_2248, class_1792> BY_BLOCK = new ConcurrentHashMap<>();

    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    /** The item made for a block, or null when it has none. */
    static class_1792 forBlock(class_2248 block) {
        return BY_BLOCK.get(block);
    }

    public class_2248 method_7711() {
        return block;
    }
}
