// Stand-in for Minecraft's standing sign block (class_2508): only the members this mod calls.
package net.minecraft;

/**
 * Adds no state properties of its own, whereas Minecraft's sign block has rotation and waterlogged
 * properties.
 */
public class class_2508 extends class_2478 {
    public class_2508(class_4719 woodType, class_4970.class_2251 settings) {
        super(settings, woodType);
    }
}
