// Stand-in for Minecraft's path node maker (class_8): fills the neighbours of a node.
package net.minecraft;

public abstract class class_8 {
    public abstract int method_18(class_9[] successors, class_9 node);
}
