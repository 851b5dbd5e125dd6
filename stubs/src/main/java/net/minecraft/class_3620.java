// Stand-in for Minecraft's map colour (class_3620): an id in the 64-slot map palette and its rgb; only the members this mod calls.
package net.minecraft;

public class class_3620 {
    private static final class_3620[] COLORS = new class_3620[64];
    /** Id 0: nothing drawn. The other vanilla colours get their own ids; their rgb is palette data the host draws with. */
    public static final class_3620 field_16008 = new class_3620(0, 0);
    public static final class_3620 field_15976 = new class_3620(1, 0);
    public static final class_3620 field_15979 = new class_3620(2, 0);
    public static final class_3620 field_15983 = new class_3620(3, 0);
    public static final class_3620 field_15986 = new class_3620(4, 0);
    public static final class_3620 field_15989 = new class_3620(5, 0);
    public static final class_3620 field_16009 = new class_3620(6, 0);
    public static final class_3620 field_16010 = new class_3620(7, 0);
    public static final class_3620 field_16020 = new class_3620(8, 0);
    public static final class_3620 field_16025 = new class_3620(9, 0);
    public static final class_3620 field_16030 = new class_3620(10, 0);
    public static final class_3620 field_25702 = new class_3620(11, 0);
    public static final class_3620 field_25708 = new class_3620(12, 0);
    public static final class_3620 field_33533 = new class_3620(13, 0);
    public static final class_3620 field_33617 = new class_3620(14, 0);

    public final int field_16011;
    public final int field_16021;

    /** Public here so the mod's constructor invoker (MapColorInvoker), bound by standin.AccessorMixins, can call it. */
    public class_3620(int id, int color) {
        if (id < 0 || id > 63) throw new IndexOutOfBoundsException("Map colour ID must be between 0 and 63 (inclusive)");
        this.field_16021 = id;
        this.field_16011 = color;
        COLORS[id] = this;
    }

    /** The colour in a slot, or the empty colour for a free one. */
    public static class_3620 method_38479(int id) {
        // Ids 15 to 63 hold no colour in this stub and give field_16008, where the game fills ids
        // up to 61 with its own colours.
        class_3620 color = id >= 0 && id < COLORS.length ? COLORS[id] : null;
        return color == null ? field_16008 : color;
    }

    /** The palette byte: four shades per colour id. */
    public byte method_38481(class_6594 brightness) {
        return (byte) (field_16021 * 4 + brightness.id);
    }

    public enum class_6594 {
        LOW(0, 180),
        NORMAL(1, 220),
        HIGH(2, 255),
        LOWEST(3, 135);

        final int id;
        public final int field_34764;

        class_6594(int id, int brightness) {
            this.id = id;
            this.field_34764 = brightness;
        }
    }
}
