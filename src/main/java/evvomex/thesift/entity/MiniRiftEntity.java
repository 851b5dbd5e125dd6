/*
 * Runs a small rift entity with no physics. Two tracked values reach the client: a background
 * variant picked at random on construction, and a lifetime. The age counter runs separately on
 * each side. getOpenScale passes age and lifetime to RiftEntity.openScale with 20-tick open and
 * close phases, and the server removes the entity once age reaches the lifetime.
 */
package evvomex.thesift.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

/** A small floating glimpse of the Sift that opens, lingers for its lifetime, closes and disappears. */
public final class MiniRiftEntity extends class_1297 {
    public static final float WIDTH = 0.8F;
    public static final float HEIGHT = 0.8F;
    public static final float EYE_HEIGHT = 0.4F;
    public static final int DEFAULT_LIFETIME = 200;
    private static final int OPEN_TICKS = 20;
    private static final int CLOSE_TICKS = 20;

    private static final class_2940<Integer> VARIANT = class_2945.method_12791(MiniRiftEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> LIFETIME = class_2945.method_12791(MiniRiftEntity.class, class_2943.field_13327);

    private int age;

    public MiniRiftEntity(class_1299<? extends MiniRiftEntity> type, class_1937 level) {
        super(type, level);
        // No collision and no gravity, so it hangs where it was placed.
        this.field_5960 = true;
        this.method_5875(true);
        // The variant is 0 to 7. On the client, the server's tracked value replaces this pick.
        this.field_6011.method_12778(VARIANT, this.field_5974.method_43048(8));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(VARIANT, 0);
        builder.method_56912(LIFETIME, DEFAULT_LIFETIME);
    }

    /** Sets the lifetime in ticks; call before the mini rift is added to its level. */
    public void configure(int lifetime) {
        this.field_6011.method_12778(LIFETIME, lifetime);
    }

    public int getBackgroundVariant() {
        return this.field_6011.method_12789(VARIANT);
    }

    public float getOpenScale(float partialTick) {
        // partialTick smooths the scale between ticks.
        return RiftEntity.openScale(this.age + partialTick, this.field_6011.method_12789(LIFETIME), OPEN_TICKS, CLOSE_TICKS);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Both sides count age, but only the server discards. Example: with a lifetime of 200, the
        // 200th tick removes it.
        if (++this.age >= this.field_6011.method_12789(LIFETIME) && this.method_37908() instanceof class_3218) {
            this.method_31472();
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Variant", this.getBackgroundVariant());
        nbt.method_10569("Lifetime", this.field_6011.method_12789(LIFETIME));
        nbt.method_10569("RiftAge", this.age);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // A missing Lifetime falls back to DEFAULT_LIFETIME, and a missing Variant or RiftAge
        // reads as 0.
        this.configure(nbt.method_10545("Lifetime") ? nbt.method_10550("Lifetime") : DEFAULT_LIFETIME);
        this.field_6011.method_12778(VARIANT, nbt.method_10550("Variant"));
        this.age = nbt.method_10550("RiftAge");
    }
}
