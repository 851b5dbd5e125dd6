// Stand-in for Minecraft's sheep (class_1472): wool colour, shearing and grazing; only the members this mod calls.
package net.minecraft;

public class class_1472 extends class_1429 {
    private class_1767 color = class_1767.field_7952;
    private boolean sheared;
    private int eatTimer;

    public class_1472(class_1299<? extends class_1472> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26883() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.23);
    }

    public static int method_6634(class_1767 dye) {
        return 0xFF000000 | dye.rgb();
    }

    public class_1767 method_6633() {
        return color;
    }

    public void method_6631(class_1767 color) {
        this.color = color;
    }

    public boolean method_6629() {
        return sheared;
    }

    public void method_6635(boolean sheared) {
        this.sheared = sheared;
    }

    @Override
    protected void method_5959() {
        // Priority 5 stays empty; Minecraft's sheep has an eat-grass goal there, so this sheep
        // never grazes on its own.
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1374(this, 1.25));
        field_6201.method_6277(2, new class_1341(this, 1.0));
        field_6201.method_6277(3, new class_1391(this, 1.1, class_1856.matching(this::method_6481), false));
        field_6201.method_6277(4, new class_1353(this, 1.1));
        field_6201.method_6277(6, new class_1394(this, 1.0));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
        field_6201.method_6277(8, new class_1376(this));
    }

    // A lamb takes the colour of one parent at random.
    public class_1472 method_6640(class_3218 level, class_1296 mate) {
        class_1299<?> type = method_5864();
        if (!(type.method_5883(level) instanceof class_1472 child)) return null;
        class_1767 other = mate instanceof class_1472 sheep ? sheep.method_6633() : color;
        child.method_6631(field_5974.method_43056() ? color : other);
        return child;
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        return method_6640(level, mate);
    }

    // Grazing regrows the wool.
    @Override
    public void method_5983() {
        sheared = false;
        if (method_6109()) method_5614(Math.min(0, method_5618() + 1200));
    }

    @Override
    public void method_5711(byte status) {
        if (status == 10) eatTimer = 40;
        else super.method_5711(status);
    }

    // How far the head is lowered while grazing, from 0 to 1.
    public float method_6628(float tickDelta) {
        if (eatTimer <= 0) return 0.0F;
        if (eatTimer >= 4 && eatTimer <= 36) return 1.0F;
        return eatTimer < 4 ? (eatTimer - tickDelta) / 4.0F : -(eatTimer - 40 - tickDelta) / 4.0F;
    }

    // The head pitch in radians: bowed while grazing, the entity's pitch otherwise.
    public float method_6641(float tickDelta) {
        // Held still at 36 degrees; Minecraft's sheep nods with a sine wave while grazing and
        // stays at 36 degrees in the first and last 4 ticks.
        if (eatTimer > 4 && eatTimer <= 36) return (float) Math.toRadians(36.0);
        return (float) Math.toRadians(method_36455());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (eatTimer > 0) eatTimer--;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Sheared", sheared);
        // Stored as an int; Minecraft writes the colour id as a byte.
        nbt.method_10569("Color", color.ordinal());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        sheared = nbt.method_10577("Sheared");
        if (nbt.method_10545("Color")) color = class_1767.values()[Math.floorMod(nbt.method_10550("Color"), 16)];
    }
}
