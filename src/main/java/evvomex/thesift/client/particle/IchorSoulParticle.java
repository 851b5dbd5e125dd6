/*
 * Drives a client-side soul particle in one of three modes, chosen by the provider that creates
 * it. Mode 0 slides along a strip of still ichor at a fixed depth below the fluid surface. Mode 1
 * rises with a wandering drift. Mode 2 either drifts upward the same way or, when absorbed, flies
 * into a target entity. The constructor draws the per-particle random constants and, for mode 0,
 * scans for the strip's west and east ends. method_3070 then advances position, alpha and size on
 * each call, branching on mode and target. method_3074 lays the mode 0 quad in a fixed
 * orientation.
 */
package evvomex.thesift.client.particle;

import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.fluid.IchorSoulMotion;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class IchorSoulParticle extends SiftQuadParticle {
    // 0 = drifting along the fluid surface, 1 = rising, 2 = released from a body
    private final int mode;
    /**
     * Entity the soul flies into; it is null unless the soul was created absorbed, and only a
     * non-null value selects the homing branch of method_3070.
     */
    private final net.minecraft.class_1297 target;
    /**
     * Random angle in [0, 2π) that places the spawn point around the target and phases the X
     * swirl, the X wander and the size pulse; phaseZ phases the Z swirl and Z wander.
     */
    private final double phase;
    private final double phaseZ;
    /**
     * offsetX and offsetZ lie on a ring of radius 1.6 to 2.6 and offsetY spans ±0.8; they are used
     * only to place a homing soul at spawn.
     */
    private final double offsetX;
    private final double offsetY;
    private final double offsetZ;
    /**
     * Mode 0 travel bounds in X, pulled in from the strip's block edges by size plus 0.02 so the
     * whole quad stays over the fluid.
     */
    private double west;
    private double east;
    /**
     * Distance below the fluid surface, held constant so the particle follows the surface height
     * as it changes from block to block.
     */
    private double depth;
    private int fluidY;
    private final float size;
    /**
     * Constant sideways drift per update: ±0.08 for mode 2 and ±0.03 otherwise, used only in the
     * free-rising branch.
     */
    private final double launchX;
    private final double launchZ;
    /**
     * Spawn height; mode 1 is capped 16 blocks above it.
     */
    private final double startY;
    /**
     * Aim point inside the target as fractions of its size: X and Z within ±0.25 of its width, Y
     * at 0.30 to 0.75 of its height.
     */
    private final double aimX;
    private final double aimY;
    private final double aimZ;
    /**
     * Only ever lowered by Math.min, so a soul that has entered the body cannot brighten again
     * when it moves out.
     */
    private float absorptionFade = 1.0F;

    private IchorSoulParticle(
            final net.minecraft.class_638 level,
            final double x,
            final double y,
            final double z,
            final net.minecraft.class_4002 sprites,
            final int mode,
            final net.minecraft.class_1297 target,
            final boolean absorbed
    ) {
        super(level, x, y, z, sprites.method_18139(level.method_8409()));
        this.mode = mode;
        this.startY = y;
        // A target passed without absorbed is dropped, so an unabsorbed mode 2 soul takes the
        // free-rising path.
        this.target = absorbed ? target : null;
        this.aimX = (this.field_3840.method_43058() - 0.5D) * 0.5D;
        this.aimY = 0.30D + this.field_3840.method_43058() * 0.45D;
        this.aimZ = (this.field_3840.method_43058() - 0.5D) * 0.5D;
        this.phase = this.field_3840.method_43058() * Math.PI * 2.0D;
        this.phaseZ = this.field_3840.method_43058() * Math.PI * 2.0D;
        this.offsetX = Math.cos(this.phase) * (1.6D + this.field_3840.method_43058());
        this.offsetZ = Math.sin(this.phase) * (1.6D + this.field_3840.method_43058());
        this.offsetY = (this.field_3840.method_43058() - 0.5D) * 1.6D;
        this.launchX = (this.field_3840.method_43058() - 0.5D) * (mode == 2 ? 0.16D : 0.06D);
        this.launchZ = (this.field_3840.method_43058() - 0.5D) * (mode == 2 ? 0.16D : 0.06D);
        // Mode 2 souls are 0.15 to 0.24 in size, the others 0.24 to 0.34.
        this.size = mode == 2
                ? 0.15F + this.field_3840.method_43057() * 0.09F
                : 0.24F + this.field_3840.method_43057() * 0.10F;
        this.field_17867 = this.size;
        // Enabled only for modes 1 and 2 when not absorbed; the surface glider and the homing soul
        // leave it false.
        this.field_3862 = mode != 0 && !absorbed;
        this.field_3844 = 0.0F;
        this.field_28786 = 1.0F;
        this.field_3841 = 0.0F;
        // Default lifetime for modes 1 and 2; mode 0 replaces it once the strip length is known.
        this.field_3847 = 60;
        // field_3852 in 0.065 to 0.09 is the per-update X step in mode 0; the homing branch resets
        // it to zero.
        this.field_3852 = 0.065D + this.field_3840.method_43058() * 0.025D;
        // Mode 1 rises 0.2 to about 0.267 per update, so 60 updates climb 12 to 16 blocks; the
        // other modes use 0.12 to 0.165.
        this.field_3869 = mode == 1
                ? (12.0D + this.field_3840.method_43058() * 4.0D) / 60.0D
                : 0.12D + this.field_3840.method_43058() * 0.045D;

        if (mode == 0) {
            this.fluidY = (int) Math.floor(y);
            final net.minecraft.class_2338 pos = net.minecraft.class_2338.method_49637(x, this.fluidY, z);
            final net.minecraft.class_3610 fluid = level.method_8316(pos);
            // Example: block Y 64, fluid height 0.9 and y 64.7 give a depth of 0.2.
            this.depth = pos.method_10264() + fluid.method_15763(level, pos) - y;
            // Find the extent of the open ichor source strip along the X axis
            int westX = pos.method_10263();
            int eastX = pos.method_10263();
            int steps = 0;
            // Each scan stops at 64 blocks or at the first neighbour that is not still ichor with
            // air above it.
            while (steps < 64 && this.source(westX - 1, z)) {
                westX--;
                steps++;
            }
            steps = 0;
            while (steps < 64 && this.source(eastX + 1, z)) {
                eastX++;
                steps++;
            }
            // Example: a strip over blocks 10 to 14 with size 0.3 gives west 10.32 and east 14.68.
            this.west = westX + size + 0.02D;
            this.east = eastX + 1.0D - size - 0.02D;
            // Mode 0 always starts at the west end, whatever the spawn X was.
            this.method_3063(this.west, y, z);
            // The lifetime is the number of steps needed to cross the strip, clamped to 12..900;
            // for example, (14.68 − 10.32) / 0.08 ≈ 54.5 rounds up to 55.
            this.field_3847 = Math.min(900, Math.max(12, (int) Math.ceil((this.east - this.west) / this.field_3852)));
        } else if (this.target != null) {
            // A homing soul starts at rest on a ring around the target, widened by 30% of the
            // target's width, with its height set by aimY.
            this.field_3850 = 0.0D;
            this.field_3869 = 0.0D;
            this.field_3852 = 0.0D;
            this.method_3063(
                    target.method_23317() + this.offsetX * (1.0D + target.method_17681() * 0.30D),
                    target.method_23318() + target.method_17682() * this.aimY + this.offsetY,
                    target.method_23321() + this.offsetZ * (1.0D + target.method_17681() * 0.30D)
            );
        }

        // Copies the final spawn position into the previous-position fields so the first frame
        // does not interpolate from the point passed to super.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
    }

    /**
     * Returns false for unloaded positions, for positions with a non-air block above, and for
     * flowing fluid, so the strip scans and the glide stop at any of these.
     */
    private boolean source(final int x, final double z) {
        final net.minecraft.class_2338 pos = net.minecraft.class_2338.method_49637(x, this.fluidY, z);
        if (!this.field_3851.method_22340(pos) || !this.field_3851.method_8320(pos.method_10084()).method_26215()) {
            return false;
        }
        final net.minecraft.class_3610 fluid = this.field_3851.method_8316(pos);
        return fluid.method_15772() instanceof IchorFluid && fluid.method_15771();
    }

    @Override
    public void method_3070() {
        // Saves the current position as the previous one before any move, for frame interpolation.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        // The age is incremented before the check, so the particle is removed on the update where
        // the age reaches field_3847.
        if (++this.field_3866 >= this.field_3847) {
            this.method_3085();
            return;
        }

        if (this.mode == 0) {
            // Clamped to east, so the last steps hold at the bank until the lifetime runs out.
            final double nextX = Math.min(this.east, this.field_3874 + this.field_3852);
            // Looks ahead about 14 steps plus the quad size; if the strip ends there, the life is
            // cut to 14 more updates so the age fade below reaches zero near the bank.
            if (!this.source((int) Math.floor(nextX + this.size + this.field_3852 * 14.0D), this.field_3871)) {
                this.field_3847 = Math.min(this.field_3847, this.field_3866 + 14);
            }
            // If the fluid under the next X is no longer a still source, the soul disappears
            // immediately.
            if (!this.source((int) Math.floor(nextX), this.field_3871)) {
                this.method_3085();
                return;
            }
            final net.minecraft.class_2338 pos = net.minecraft.class_2338.method_49637(nextX, this.fluidY, this.field_3871);
            final net.minecraft.class_3610 fluid = this.field_3851.method_8316(pos);
            // Y is re-derived each update from the fluid height at nextX minus the stored depth.
            this.method_3063(nextX, this.fluidY + fluid.method_15763(this.field_3851, pos) - this.depth, this.field_3871);
            // The first factor ramps over 0.65 blocks from west and the second over 0.90 blocks
            // before east, so the soul fades in and out near each bank.
            final float bankFade = IchorSoulMotion.smooth((this.field_3874 - this.west) / 0.65D)
                    * IchorSoulMotion.smooth((this.east - this.field_3874) / 0.90D);
            // Peak alpha is 0.85, further scaled by the remaining updates over 14.
            this.field_3841 = 0.85F * bankFade
                    * IchorSoulMotion.smooth((this.field_3847 - this.field_3866) / 14.0D);
        } else if (this.target != null) {
            // Once the target is removed, the soul keeps its last velocity for up to 10 more
            // updates.
            if (this.target.method_31481()) {
                this.field_3847 = Math.min(this.field_3847, this.field_3866 + 10);
            } else {
                final double ax = this.target.method_23317() + this.aimX * this.target.method_17681()
                        - this.field_3874;
                final double ay = this.target.method_23318() + this.target.method_17682() * this.aimY
                        - this.field_3854;
                final double az = this.target.method_23321() + this.aimZ * this.target.method_17681()
                        - this.field_3871;
                final double distance = Math.sqrt(ax * ax + ay * ay + az * az);
                // The speed is 0.12 of the distance, capped at 0.14; for example, 0.5 blocks gives
                // 0.06 and 2 blocks gives 0.14. Dividing by at least 0.001 avoids division by zero
                // when the soul is on the aim point.
                final double speed = Math.min(0.14D, distance * 0.12D);
                final double scale = speed / Math.max(0.001D, distance);
                // The swirl amplitude of 0.018 is scaled down by smooth(age / 40).
                final double swirl = (1.0D - IchorSoulMotion.smooth(this.field_3866 / 40.0D)) * 0.018D;
                // Each velocity component moves 25% of the way toward the desired value per
                // update, which smooths out changes in direction.
                this.field_3852 += (ax * scale + Math.sin(this.phase + this.field_3866 * 0.12D) * swirl
                        - this.field_3852) * 0.25D;
                this.field_3869 += (ay * scale - this.field_3869) * 0.25D;
                this.field_3850 += (az * scale + Math.cos(this.phaseZ + this.field_3866 * 0.10D) * swirl
                        - this.field_3850) * 0.25D;
                // Fade out as the particle sinks into the target's bounding box
                final net.minecraft.class_238 body = this.target.method_5829();
                // Gap from the soul to the nearest face of the box on each axis, zero on any axis
                // where the soul lies within the box.
                final double bx = Math.max(0.0D, Math.max(body.field_1323 - this.field_3874,
                        this.field_3874 - body.field_1320));
                final double by = Math.max(0.0D, Math.max(body.field_1322 - this.field_3854,
                        this.field_3854 - body.field_1325));
                final double bz = Math.max(0.0D, Math.max(body.field_1321 - this.field_3871,
                        this.field_3871 - body.field_1324));
                final double clearance = Math.sqrt(bx * bx + by * by + bz * bz);
                // The fade term is smooth((clearance − 0.12) / 0.90); for example, a clearance of
                // 0.57 gives smooth(0.5).
                this.absorptionFade = Math.min(this.absorptionFade,
                        IchorSoulMotion.smooth((clearance - 0.12D) / 0.90D));
                if (this.absorptionFade <= 0.002F) {
                    this.method_3085();
                    return;
                }
            }
            // The move runs in both homing cases, including after the target is removed.
            this.method_3069(this.field_3852, this.field_3869, this.field_3850);
            this.field_3841 = IchorSoulMotion.airAlpha(this.field_3866, this.field_3847) * this.absorptionFade;
        } else {
            // Mode 1 steps up by no more than the gap left below startY + 16, for example at most
            // 0.1 at 15.9 blocks and zero once there; mode 2 rises uncapped.
            final double riseStep = this.mode == 1
                    ? Math.min(this.field_3869, Math.max(0.0D, this.startY + 16.0D - this.field_3854))
                    : this.field_3869;
            this.method_3069(
                    this.launchX + IchorSoulMotion.wander(this.field_3866, this.phase),
                    riseStep,
                    this.launchZ + IchorSoulMotion.wander(this.field_3866, this.phaseZ)
            );
            // When the height did not change, because the soul was blocked or is at the mode 1
            // cap, or field_3845 is set, the life is cut to 12 more updates.
            if (this.field_3854 == this.field_3838 || this.field_3845) {
                this.field_3847 = Math.min(this.field_3847, this.field_3866 + 12);
            }
            this.field_3841 = IchorSoulMotion.airAlpha(this.field_3866, this.field_3847);
            if (this.mode == 1) {
                // Mode 1 also fades over the last 2.5 blocks before the 16-block cap.
                this.field_3841 *= IchorSoulMotion.smooth((16.0D - (this.field_3854 - this.startY)) / 2.5D);
            }
        }
        // Size pulses by ±6% around the base size.
        this.field_17867 = this.size
                * (1.0F + 0.06F * (float) Math.sin(this.phase + this.field_3866 * 0.13D));
    }

    @Override
    public void method_3074(
            final net.minecraft.class_4588 vertices,
            final net.minecraft.class_4184 camera,
            final float delta
    ) {
        if (this.mode == 0) {
            // Mode 0 passes a fixed rotation of −90° about Y, then −90° about X, instead of using
            // the default geometry of the other modes.
            this.method_60373(
                    vertices,
                    camera,
                    new org.joml.Quaternionf().rotationY((float) (-Math.PI / 2.0D)).rotateX((float) (-Math.PI / 2.0D)),
                    delta
            );
        } else {
            super.method_3074(vertices, camera, delta);
        }
    }

    @Override
    public int method_3068(final float delta) {
        // The same constant is returned for every delta.
        return 15_728_880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Environment(EnvType.CLIENT)
    public static final class SurfaceProvider implements net.minecraft.class_707<net.minecraft.class_2400> {
        private final net.minecraft.class_4002 sprites;

        public SurfaceProvider(final net.minecraft.class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSoulParticle method_3090(
                final net.minecraft.class_2400 type,
                final net.minecraft.class_638 level,
                final double x,
                final double y,
                final double z,
                final double dx,
                final double dy,
                final double dz
        ) {
            // The velocity arguments are ignored; mode 0 computes its own motion.
            return new IchorSoulParticle(level, x, y, z, this.sprites, 0, null, false);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class RisingProvider implements net.minecraft.class_707<net.minecraft.class_2400> {
        private final net.minecraft.class_4002 sprites;

        public RisingProvider(final net.minecraft.class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSoulParticle method_3090(
                final net.minecraft.class_2400 type,
                final net.minecraft.class_638 level,
                final double x,
                final double y,
                final double z,
                final double dx,
                final double dy,
                final double dz
        ) {
            // The velocity arguments are ignored; mode 1 rises with its drawn speed.
            return new IchorSoulParticle(level, x, y, z, this.sprites, 1, null, false);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class BodyProvider implements net.minecraft.class_707<net.minecraft.class_2400> {
        private final net.minecraft.class_4002 sprites;

        public BodyProvider(final net.minecraft.class_4002 sprites) {
            this.sprites = sprites;
        }

        /**
         * When no entity has the id in dx, or dy ≤ 0, the soul gets no target and rises freely
         * without the 16-block cap.
         */
        @Override
        public IchorSoulParticle method_3090(
                final net.minecraft.class_2400 type,
                final net.minecraft.class_638 level,
                final double x,
                final double y,
                final double z,
                final double dx,
                final double dy,
                final double dz
        ) {
            // dx carries the target entity id, a positive dy marks the soul as absorbed by it
            return new IchorSoulParticle(level, x, y, z, this.sprites, 2, level.method_8469((int) dx), dy > 0.0D);
        }
    }
}
