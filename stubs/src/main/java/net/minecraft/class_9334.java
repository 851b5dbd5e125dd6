// Stand-in for Minecraft's data component types (class_9334): only the members this mod calls.
package net.minecraft;

/**
 * Holds only seven of the game's many data component types.
 */
public class class_9334 {
    public static final class_9331<class_8053> field_49607 = new class_9331<>("trim");
    public static final class_9331<class_9279> field_49609 = new class_9331<>("entity_data");
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_9275> field_49623 = new class_9331<>("block_state");
    public static final class_9331<class_9294> field_49645 = new class_9331<>("map_color");
    public static final class_9331<class_2561> field_50239 = new class_9331<>("item_name");
    public static final class_9331<class_9794> field_52175 = new class_9331<>("jukebox_playable");
}
