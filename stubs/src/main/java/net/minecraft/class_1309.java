// Stand-in for Minecraft's living entity (class_1309): health from attributes, effects, equipment; only the members this mod calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    public boolean field_6272;
    public int field_6213;
    public float field_6283, field_6220;
    public float field_6241, field_6259;
    public float field_6250, field_6212, field_6227;
    private float movementSpeed;
    private boolean jumping;
    private boolean fallFlying;
    private class_1309 attacker;
    private int lastAttackedTime;
    private final class_4095<?> brain = new class_4095<>();
    private class_2338 sleepingPos;
    private class_1268 swingingHand;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132 defaults = type == null ? null : class_5135.method_26873(type);
        if (defaults != null)
            defaults.bases().forEach((attribute, base) -> attributes.put(attribute, new class_1324(attribute, base)));
        health = method_6063();
        field_6283 = method_36454();
        field_6241 = method_36454();
    }

    // Attributes: the type's registered defaults; others read as the attribute's own default.
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        // An attribute the type never registered reads as its default here, unlike Minecraft,
        // which throws an IllegalArgumentException for it.
        return instance != null ? instance.method_6194() : attribute.comp_349().defaultValue();
    }

    // Health.
    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    public void method_6025(float amount) {
        if (health > 0.0F) method_6033(health + amount);
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0F;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    // Damage: health drops by the amount; at zero the entity dies.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().method_8608() || method_29504()) return false;
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = field_6012;
        }
        // Takes the whole amount off health, with no armour, resistance, shield blocking or hurt
        // cooldown, unlike Minecraft; 5 damage on 20 health leaves exactly 15.
        method_6033(health - amount);
        if (method_29504()) {
            method_6078(source);
        } else {
            method_5783(method_6011(source), method_6107(), method_6017());
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        field_6272 = true;
        method_5783(method_6002(), method_6107(), method_6017());
        if (method_37908() instanceof class_3218 level)
            method_6099(level, source, source.method_5529() instanceof class_1657);
    }

    // Loot tables are the host's: nothing drops here.
    protected void method_6099(class_3218 level, class_1282 source, boolean causedByPlayer) {
    }

    // Fall damage: a point per block past the safe distance, times the multiplier.
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - method_5850()) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    public class_4048 method_55694(class_4050 pose) {
        return method_5864().method_18386();
    }

    @Override
    public class_4048 method_18377() {
        return method_5864() == null ? super.method_18377() : method_55694(method_18376());
    }

    public boolean method_6109() {
        return false;
    }

    public boolean method_26319(class_3610 fluid) {
        return false;
    }

    public boolean method_6113() {
        return sleepingPos != null;
    }

    public void setSleeping(class_2338 pos) {
        sleepingPos = pos;
    }

    @Override
    public float method_49476() {
        return (float) method_45325(class_5134.field_47761);
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0.0) return;
        double length = Math.sqrt(x * x + z * z);
        if (length < 1.0E-5) return;
        class_243 v = method_18798();
        double nx = x / length * strength, nz = z / length * strength;
        method_18800(v.field_1352 / 2.0 - nx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - nz);
    }

    public class_1309 method_6065() {
        return attacker;
    }

    public int method_6117() {
        return lastAttackedTime;
    }

    public boolean method_6121(class_1297 target) {
        return false;
    }

    public boolean method_18395(class_1309 target) {
        return !(target instanceof class_1657 player && method_37908().method_8407() == class_1267.field_5801)
                && target.method_5805() && !target.method_7325();
    }

    // Sounds.
    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    protected float method_6107() {
        return 1.0F;
    }

    public float method_6017() {
        // Centres on 1.0 for every entity, unlike Minecraft, which centres baby voices on 1.5; two
        // draws in [0, 1) give a pitch between 0.8 and 1.2.
        return (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F;
    }

    // Status effects.
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6092(class_1293 effect) {
        if (!method_6049(effect)) return false;
        // Replaces any effect of the same kind outright, unlike Minecraft, which merges the new
        // one into the old and keeps the stronger or longer.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public boolean method_6049(class_1293 effect) {
        return true;
    }

    // Equipment.
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(method_56079(hand));
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(method_56079(hand), stack);
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    public void method_6019(class_1268 hand) {
        swingingHand = hand;
    }

    public class_1268 swingingHand() {
        return swingingHand;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    // Shows the pickup of an item entity to the clients: nothing to show here.
    public void method_6103(class_1297 item, int count) {
    }

    // Movement.
    public float method_6029() {
        return movementSpeed;
    }

    public void method_6125(float speed) {
        this.movementSpeed = speed;
    }

    public void method_6100(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public boolean method_6086() {
        return true;
    }

    protected boolean method_6071() {
        return false;
    }

    public int method_5850() {
        return 3;
    }

    @Override
    public float method_5791() {
        return field_6241;
    }

    @Override
    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }

    @Override
    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    // Adds the input, turned by the yaw, times the speed to the velocity.
    public void method_5724(float speed, class_243 input) {
        double length = input.method_1027();
        if (length < 1.0E-7) return;
        class_243 scaled = (length > 1.0 ? input.method_1029() : input).method_1021(speed);
        double sin = Math.sin(Math.toRadians(method_36454())), cos = Math.cos(Math.toRadians(method_36454()));
        method_18799(method_18798().method_1019(new class_243(scaled.field_1352 * cos - scaled.field_1350 * sin,
                scaled.field_1351, scaled.field_1350 * cos + scaled.field_1352 * sin)));
    }

    // Plain motion: accelerate by the input, move by the velocity, fall unless gravity is off, lose some speed.
    public void method_6091(class_243 input) {
        method_5724(method_6029(), input);
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double vy = method_5740() ? v.field_1351 : v.field_1351 - 0.08;
        // Uses the air friction of 0.91 even on the ground, unlike Minecraft, which multiplies by
        // the block's slipperiness there (0.6 × 0.91 = 0.546 for most blocks).
        method_18800(v.field_1352 * 0.91, vy * 0.98, v.field_1350 * 0.91);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (method_29504()) {
            if (++field_6213 >= 20 && !method_31481()) method_5650(class_5529.field_26998);
            return;
        }
        method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    public class_4095<?> method_18868() {
        return brain;
    }

    // Saving: health and attribute bases, next to the entity's own data.
    @Override
    public void method_5652(class_2487 nbt) {
        // Status effects are not saved here, unlike Minecraft, which writes the active effects
        // along with the health.
        nbt.method_10548("Health", health);
        nbt.method_10569("DeathTime", field_6213);
        for (class_1324 instance : attributes.values())
            nbt.method_10549("Attribute." + instance.method_6198().comp_349(), instance.method_6201());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        for (class_1324 instance : attributes.values()) {
            String key = "Attribute." + instance.method_6198().comp_349();
            if (nbt.method_10545(key)) instance.method_6192(nbt.method_10574(key));
        }
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        field_6213 = nbt.method_10550("DeathTime");
    }
}
