/*
 * Client-side looping ambience tied to one rift. Each tick it either finishes or refreshes both
 * position and volume from the rift. Volume therefore tracks the rift's open scale over time
 * rather than staying fixed.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.RiftEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Positional ambience for an opening portal; it stops itself when the rift finishes or leaves its world. */
@Environment(EnvType.CLIENT)
public final class RiftAmbientSound extends class_1101 {
    private final RiftEntity rift;

    public RiftAmbientSound(RiftEntity rift) {
        super(class_3417.field_15045, class_3419.field_15245, class_1113.method_43221());
        this.rift = rift;
        this.field_5446 = true;
        this.field_5451 = 0;
        this.updatePositionAndVolume();
    }

    @Override
    public boolean method_4785() {
        return true;
    }

    @Override
    public boolean method_26273() {
        return !this.rift.method_31481() && !this.rift.method_5701();
    }

    @Override
    public void method_16896() {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.method_1560();
        // This is the same cut-off rule as the projectile loops, but with a 40-block radius,
        // compared as a squared distance of 1600.
        if (!this.method_26273() || client.field_1687 != this.rift.method_37908() || camera == null
                || camera.method_5858(this.rift) > 40.0D * 40.0D) {
            this.method_24876();
            return;
        }

        this.updatePositionAndVolume();
    }

    private void updatePositionAndVolume() {
        this.field_5439 = this.rift.method_23317();
        // The sound source sits 2 blocks above the rift's base position.
        this.field_5450 = this.rift.method_23318() + 2.0D;
        this.field_5449 = this.rift.method_23321();
        // Volume is the rift's open scale sampled at partial tick 0, refreshed every tick. For
        // example, a scale of 0.5 plays at half volume.
        this.field_5442 = this.rift.getOpenScale(0.0F);
    }
}
