// Stand-in for Minecraft's projectile (class_1676): owner, aiming and hit handling; only the members this mod calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerId;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.method_5667();
    }

    // The owner, looked up by id in a server level after loading.
    public class_1297 method_24921() {
        if (owner == null && ownerId != null && method_37908() instanceof class_3218 level)
            owner = level.method_14190(ownerId);
        return owner;
    }

    protected boolean method_26958(class_1297 entity) {
        return entity.method_5863() && !entity.method_7325() && entity != method_24921();
    }

    protected void method_7488(class_239 hit) {
    }

    // Faces the direction of motion.
    protected void method_26962() {
        class_243 v = method_18798();
        double horizontal = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, horizontal)));
    }

    // Launches along (x, y, z) at the speed, spread by the divergence.
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z).method_1029();
        dir = dir.method_1031((field_5974.method_43058() - 0.5) * 0.015 * divergence, (field_5974.method_43058() - 0.5) * 0.015 * divergence,
                (field_5974.method_43058() - 0.5) * 0.015 * divergence).method_1021(speed);
        method_18799(dir);
        method_26962();
    }

    // Launches in the direction of the shooter's pitch and yaw; the shooter's motion is added.
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw), r = Math.toRadians(pitch + roll);
        method_7485(-Math.sin(w) * Math.cos(p), -Math.sin(r), Math.cos(w) * Math.cos(p), speed, divergence);
        class_243 motion = shooter.method_18798();
        method_18799(method_18798().method_1031(motion.field_1352, shooter.method_24828() ? 0.0 : motion.field_1351, motion.field_1350));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerId != null) nbt.method_10582("Owner", ownerId.toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Owner")) {
            ownerId = UUID.fromString(nbt.method_10558("Owner"));
            owner = null;
        }
    }
}
