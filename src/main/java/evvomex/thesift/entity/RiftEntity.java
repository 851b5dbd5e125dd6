/*
 * Each tick ages the rift on both sides, but only the server expires it, lists it with
 * RiftDirectory and places its lights on its first tick there. Axis, background variant and
 * lifetime sit in synced entity data so the client can draw the opening and its scale, while age
 * is a plain counter saved as RiftAge. configure has to run before the rift joins its level. A
 * killed or discarded rift hands the lights it recorded to RiftLightCleanup, which was told their
 * expiry when they were placed.
 */
package evvomex.thesift.entity;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.world.RiftDirectory;
import evvomex.thesift.world.RiftLightCleanup;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * A tear between the overworld and the Sift, anchored at its block position. It opens over
 * OPEN_TICKS, closes over the last CLOSE_TICKS of its lifetime and then disappears. While it lives
 * it lights its opening with light blocks, which RiftLightCleanup removes once no rift keeps them.
 */
public final class RiftEntity extends class_1297 {
    public static final float WIDTH = 1.0F;
    public static final float HEIGHT = 5.0F;
    public static final float EYE_HEIGHT = 2.5F;
    /**
     * Serves as the synced default and as the fallback when a save has no Lifetime.
     */
    public static final int DEFAULT_LIFETIME = 1200;
    /**
     * With the default lifetime of 1200 the rift is fully open from age 40 to age 1160; see
     * openScale.
     */
    private static final int OPEN_TICKS = 40;
    private static final int CLOSE_TICKS = 40;
    /** The opening reaches this far either side of the anchor's centre along its long axis. */
    private static final double HALF_LENGTH = 3.5D;

    /**
     * Registered as synced entity data so the client reads the same axis, variant and lifetime for
     * drawing.
     */
    private static final class_2940<Boolean> ALONG_X = class_2945.method_12791(RiftEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(RiftEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> LIFETIME = class_2945.method_12791(RiftEntity.class, class_2943.field_13327);

    /**
     * Not synced: it also counts up on the client, so each side's open scale runs from its own
     * count.
     */
    private int age;
    /**
     * Not saved, so after a load the lights are placed or adopted once more and lights is rebuilt.
     */
    private boolean lit;
    /** Light blocks this rift placed; filled again after a load, since their positions follow the anchor. */
    private final List<class_2338> lights = new ArrayList<>();

    public RiftEntity(class_1299<? extends RiftEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
        // A new rift draws a random variant here; a loaded one has it overwritten from Variant.
        this.field_6011.method_12778(VARIANT, this.field_5974.method_43048(8));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(ALONG_X, true);
        builder.method_56912(VARIANT, 0);
        builder.method_56912(LIFETIME, DEFAULT_LIFETIME);
    }

    /** Sets the axis and the lifetime in ticks; call before the rift is added to its level. */
    public void configure(boolean alongX, int lifetime) {
        this.field_6011.method_12778(ALONG_X, alongX);
        this.field_6011.method_12778(LIFETIME, lifetime);
    }

    public boolean isLongAlongX() {
        return this.field_6011.method_12789(ALONG_X);
    }

    public int getBackgroundVariant() {
        return this.field_6011.method_12789(VARIANT);
    }

    /** A rift outside the Sift leads into it; one inside the Sift leads out. */
    public boolean targetsSift() {
        return !this.method_37908().method_27983().equals(TheSiftDimension.LEVEL_KEY);
    }

    public class_2338 getAnchorPos() {
        return this.method_24515();
    }

    /** The game time at which this rift disappears, counted from its remaining lifetime. */
    public long getExpiresAt() {
        // Example: game time 5000, lifetime 1200 and age 200 give 6000; once age passes lifetime
        // the max keeps the result at the current time.
        return this.method_37908().method_8510() + Math.max(0, this.field_6011.method_12789(LIFETIME) - this.age);
    }

    public boolean isOpen() {
        // True only while both ramps have reached 1, so a rift with a lifetime under 80 ticks is
        // never open.
        return this.getOpenScale(0.0F) >= 1.0F;
    }

    public float getOpenScale(float partialTick) {
        return openScale(this.age + partialTick, this.field_6011.method_12789(LIFETIME), OPEN_TICKS, CLOSE_TICKS);
    }

    /** Grows from 0 to 1 over the first openTicks and shrinks back to 0 over the last closeTicks. */
    static float openScale(float age, int lifetime, int openTicks, int closeTicks) {
        // Whichever ramp is lower wins. Lifetime 1200: age 20 gives min(0.5, 29.5) = 0.5, age 600
        // gives 15 clamped to 1, age 1180 gives 0.5. Lifetime 60 peaks at age 30 with 0.75.
        return class_3532.method_15363(Math.min(age / openTicks, (lifetime - age) / closeTicks), 0.0F, 1.0F);
    }

    /** The full opening: HEIGHT tall from the anchor's floor, 7 blocks long and 1 thick. */
    public class_238 getPortalBounds() {
        class_2338 anchor = this.getAnchorPos();
        // Centre of the anchor block; the box spreads HALF_LENGTH along the long axis and 0.5
        // across it. Anchor (10, 64, 20) along X gives x 6.5 to 13.5, y 64 to 69, z 20 to 21.
        double x = anchor.method_10263() + 0.5D;
        double z = anchor.method_10260() + 0.5D;
        double alongX = this.isLongAlongX() ? HALF_LENGTH : 0.5D;
        double alongZ = this.isLongAlongX() ? 0.5D : HALF_LENGTH;
        return new class_238(x - alongX, anchor.method_10264(), z - alongZ,
                x + alongX, anchor.method_10264() + HEIGHT, z + alongZ);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.age++;
        if (!(this.method_37908() instanceof class_3218 level)) {
            return;
        }
        // Expiry is checked before the directory add, so a rift that has run out is not listed
        // again on its last tick.
        if (this.age >= this.field_6011.method_12789(LIFETIME)) {
            this.method_31472();
            return;
        }
        // Called on every server tick the rift lives, not once, so a rift loaded from a save is
        // listed again too.
        RiftDirectory.add(this);
        if (!this.lit) {
            this.lit = true;
            this.placeLights(level);
        }
    }

    /**
     * Lights sit 2 above the anchor on the centre line, at the anchor and 3 blocks to either side.
     * Air becomes a light block and a water source a waterlogged one; other blocks are left alone.
     */
    private void placeLights(class_3218 level) {
        // along takes -3, 0 and 3, giving three light spots.
        for (int along = -3; along <= 3; along += 3) {
            class_2338 pos = this.getAnchorPos().method_10069(this.isLongAlongX() ? along : 0, 2, this.isLongAlongX() ? 0 : along);
            class_2680 state = level.method_8320(pos);
            // Only a water block whose fluid is a source counts; flowing water is left alone like
            // any other block.
            boolean water = state.method_27852(class_2246.field_10382) && state.method_26227().method_15771();
            if (state.method_26215() || water) {
                level.method_8652(pos, class_2246.field_31037.method_9564().method_11657(class_2741.field_12508, water), 3);
                // Only positions this rift placed or adopted are recorded, so only they are later
                // handed to cleanup.
                this.lights.add(pos);
            } else if (state.method_27852(class_2246.field_31037) && RiftLightCleanup.isManaged(level, pos)) {
                this.lights.add(pos);
            }
        }
        // The expiry is read after age is set, so a reloaded rift reports its remaining lifetime.
        RiftLightCleanup.track(level, this.lights, this.getExpiresAt());
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (this.method_37908() instanceof class_3218 level) {
            // Leaves the directory on every removal reason, unloading included.
            RiftDirectory.remove(this);
            // Killed or discarded rifts hand their lights over for removal; unloaded ones keep them.
            if (reason == class_1297.class_5529.field_26998 || reason == class_1297.class_5529.field_26999) {
                RiftLightCleanup.enqueue(level, this.lights);
            }
        }
        super.method_5650(reason);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10556("AlongX", this.isLongAlongX());
        nbt.method_10569("Variant", this.getBackgroundVariant());
        nbt.method_10569("Lifetime", this.field_6011.method_12789(LIFETIME));
        nbt.method_10569("RiftAge", this.age);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Axis and lifetime go through configure; a save without Lifetime falls back to
        // DEFAULT_LIFETIME.
        this.configure(nbt.method_10577("AlongX"), nbt.method_10545("Lifetime") ? nbt.method_10550("Lifetime") : DEFAULT_LIFETIME);
        this.field_6011.method_12778(VARIANT, nbt.method_10550("Variant"));
        // Restoring the age keeps the open scale and expiry where they stood when saved.
        this.age = nbt.method_10550("RiftAge");
    }
}
