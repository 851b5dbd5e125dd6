/*
 * Client-side looping sound tied to one Scavenger projectile. The constructor fixes the loop and
 * volume and places the sound once. Each tick it either ends the sound or follows the projectile's
 * coordinates. Unlike the Monarch loop, it leaves pitch at its default.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.ScavengerProjectileEntity;
import evvomex.thesift.sound.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3419;

/** A restrained in-flight loop that follows a Scavenger projectile. */
@Environment(EnvType.CLIENT)
public final class ScavengerProjectileSound extends class_1101 {
    private final ScavengerProjectileEntity projectile;

    public ScavengerProjectileSound(ScavengerProjectileEntity projectile) {
        super(ModSounds.SCAVENGER_PROJECTILE_LOOP, class_3419.field_15251, class_1113.method_43221());
        this.projectile = projectile;
        this.field_5446 = true;
        // No delay between repeats, so the loop plays without gaps while the projectile flies.
        this.field_5451 = 0;
        this.field_5442 = 0.30F;
        this.updatePosition();
    }

    @Override
    public boolean method_26273() {
        return !this.projectile.method_31481() && !this.projectile.method_5701();
    }

    @Override
    public void method_16896() {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.method_1560();
        // Stops when unplayable, when the worlds differ, when there is no camera, or when the
        // camera is beyond 20 blocks (squared 400).
        if (!this.method_26273() || client.field_1687 != this.projectile.method_37908() || camera == null
                || camera.method_5858(this.projectile) > 20.0D * 20.0D) {
            this.method_24876();
            return;
        }

        this.updatePosition();
    }

    private void updatePosition() {
        this.field_5439 = this.projectile.method_23317();
        this.field_5450 = this.projectile.method_23318();
        this.field_5449 = this.projectile.method_23321();
    }
}
