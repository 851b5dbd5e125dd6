// Stand-in for Minecraft's path (class_11): nodes walked one after another towards a target.
package net.minecraft;

import java.util.List;

public class class_11 {
    private final List<class_9> nodes;
    private final boolean reachesTarget;
    private int current;

    public class_11(List<class_9> nodes, boolean reachesTarget) {
        this.nodes = List.copyOf(nodes);
        this.reachesTarget = reachesTarget;
    }

    public int method_38() {
        return nodes.size();
    }

    public int method_39() {
        return current;
    }

    public void method_42(int index) {
        current = index;
    }

    public void method_44() {
        current++;
    }

    public boolean method_46() {
        return current >= nodes.size();
    }

    public class_9 method_45() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public boolean method_21655() {
        return reachesTarget;
    }

    // Where the entity stands on a node: the node's corner shifted by half its block-rounded width.
    public class_243 method_47(class_1297 entity, int index) {
        class_9 node = nodes.get(index);
        double offset = (int) (entity.method_17681() + 1.0F) * 0.5;
        return new class_243(node.field_40 + offset, node.field_39, node.field_38 + offset);
    }

    public class_243 method_49(class_1297 entity) {
        return method_47(entity, current);
    }
}
