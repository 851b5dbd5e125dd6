// Stand-in for Minecraft's item model predicate (class_1800): a number picked from a stack for model overrides.
package net.minecraft;

@FunctionalInterface
public interface class_1800 {
    float call(class_1799 stack, class_638 world, class_1309 entity, int seed);
}
