// Stand-in for Minecraft's client particle (class_703): position, motion, age, colour and simple block collision.
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public abstract class class_703 implements evvomex.thesift.client.mixin.NoteParticleVelocityAccessor {
    protected final class_638 field_3851;
    protected double field_3858, field_3838, field_3856;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3845;
    protected boolean field_3862 = true;
    protected boolean field_3843;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_3861 = 1.0F, field_3842 = 1.0F, field_3859 = 1.0F;
    protected float field_3841 = 1.0F;
    protected float field_28786 = 0.98F;
    protected final class_5819 field_3840 = class_5819.method_43049(ThreadLocalRandom.current().nextLong());

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
        // Lifetime here is uniform from 4 to 40 ticks. Minecraft's particle divides 4 by a random
        // factor from 0.1 to 1, so short lives come up more often.
        field_3847 = 4 + field_3840.method_43048(37);
    }

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this(world, x, y, z);
        // The velocity is kept exactly as given. Minecraft's particle constructor adds random
        // spread and then rescales it.
        field_3852 = velocityX;
        field_3869 = velocityY;
        field_3850 = velocityZ;
    }

    /** One tick: ages, falls by gravity, moves, slows down. */
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
        if (field_3845) {
            field_3852 *= 0.7;
            field_3850 *= 0.7;
        }
    }

    public abstract void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();

    /** Moves axis by axis; with collision on, an axis whose target cell is not air is blocked. */
    public void method_3069(double dx, double dy, double dz) {
        if (field_3843) return;
        double x = field_3874 + dx, y = field_3854 + dy, z = field_3871 + dz;
        boolean blockedY = false;
        // Collision here only checks whether the block cell at each target point is air. Minecraft
        // sweeps the particle's bounding box against block collision shapes, so in this stub any
        // non-air block stops movement, even one with no collision.
        if (field_3862) {
            if (solid(x, field_3854, field_3871)) { x = field_3874; field_3852 = 0; }
            if (solid(x, y, field_3871)) { y = field_3854; blockedY = true; field_3869 = 0; }
            if (solid(x, y, z)) { z = field_3871; field_3850 = 0; }
        }
        field_3845 = blockedY && dy < 0;
        method_3063(x, y, z);
    }

    private boolean solid(double x, double y, double z) {
        return !field_3851.method_8320(class_2338.method_49637(x, y, z)).method_26215();
    }

    public void method_3063(double x, double y, double z) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
    }

    public class_703 method_3084(float red, float green, float blue) {
        field_3861 = red;
        field_3842 = green;
        field_3859 = blue;
        return this;
    }

    protected void method_3083(float alpha) {
        field_3841 = alpha;
    }

    public void method_3085() {
        field_3843 = true;
    }

    public boolean method_3086() {
        return !field_3843;
    }

    /** No light is computed here: packed light 0. */
    protected int method_3068(float tickDelta) {
        return 0;
    }

    /** The mod's NoteParticleVelocityAccessor, as the mixin system binds it. */
    @Override
    public double theSift$getVelocityY() {
        return field_3869;
    }
}
