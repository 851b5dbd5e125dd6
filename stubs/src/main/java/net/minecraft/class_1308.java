// Stand-in for Minecraft's mob (class_1308): goals, target, controls and navigation; only the members this mod calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201;
    protected final class_1355 field_6185;
    protected class_1335 field_6207;
    protected class_1333 field_6206;
    protected class_1408 field_6189;
    protected int field_6194;
    private final class_1330 bodyControl;
    private final class_1410 visibility;
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean attacking;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        field_6201 = new class_1355();
        field_6185 = new class_1355();
        field_6207 = new class_1335(this);
        field_6206 = new class_1333(this);
        field_6189 = method_5965(level);
        bodyControl = method_5963();
        visibility = new class_1410(this);
        if (level != null && !level.method_8608()) method_5959();
    }

    protected void method_5959() {
    }

    protected class_1408 method_5965(class_1937 level) {
        return new class_1409(this, level);
    }

    protected class_1330 method_5963() {
        return new class_1330(this);
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_47761)
                .method_26868(class_5134.field_23717, 16.0)
                .method_26867(class_5134.field_23722);
    }

    // The block below has to be something to stand on.
    public static boolean method_20636(class_1299<? extends class_1308> type, class_1936 level, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        // Ignores the reason and only asks that the block below is not air, unlike Minecraft,
        // which lets spawner spawns through and otherwise asks the block below whether it allows
        // the type to spawn.
        return !level.method_8320(pos.method_10074()).method_26215();
    }

    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData) {
        // Returns the data untouched, unlike Minecraft, which also gives the mob a random
        // follow-range bonus and a chance to be left-handed.
        return spawnData;
    }

    // Controls and navigation.
    public class_1408 method_5942() {
        return field_6189;
    }

    public class_1335 method_5962() {
        return field_6207;
    }

    public class_1333 method_5988() {
        return field_6206;
    }

    public class_1410 method_5985() {
        return visibility;
    }

    public void method_5941(class_7 nodeType, float penalty) {
        pathfindingPenalties.put(nodeType, penalty);
    }

    public float pathfindingPenalty(class_7 nodeType) {
        return pathfindingPenalties.getOrDefault(nodeType, 0.0F);
    }

    public void method_5930(float forward) {
        field_6250 = forward;
    }

    public void method_5938(float sideways) {
        field_6212 = sideways;
    }

    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        method_5930(speed);
    }

    // Target and attack.
    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public boolean method_6510() {
        return attacking;
    }

    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public boolean method_42150(class_1309 target) {
        return method_5829().method_1009(0.8, 0.0, 0.8).method_994(target.method_5829());
    }

    // Deals the attack damage attribute as a mob attack.
    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit) {
            double knockback = method_45325(class_5134.field_23722);
            if (knockback > 0.0 && target instanceof class_1309 living)
                living.method_6005(knockback * 0.5, Math.sin(Math.toRadians(method_36454())), -Math.cos(Math.toRadians(method_36454())));
        }
        return hit;
    }

    // Replaces this mob by a new one of the type at its place, with its name and persistence.
    public <T extends class_1308> T method_29243(class_1299<T> type, boolean keepEquipment) {
        // keepEquipment is ignored, and only the name and persistence carry over. Minecraft also
        // copies the equipment when asked, along with flags such as no-AI, baby and invulnerable.
        T mob = method_31481() ? null : type.method_5883(method_37908());
        if (mob == null) return null;
        mob.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
        mob.method_5665(method_5797());
        if (persistent) mob.method_5971();
        method_31472();
        method_37908().method_8649(mob);
        return mob;
    }

    // Persistence and despawning.
    public void method_5971() {
        persistent = true;
    }

    public boolean method_5947() {
        return persistent;
    }

    public boolean method_17326() {
        return method_5765();
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    protected boolean method_23734() {
        return false;
    }

    // Peaceful removes what is disallowed there; distance despawning is the host's.
    public void method_5982() {
        if (method_37908().method_8407() == class_1267.field_5801 && method_23734()) method_31472();
    }

    // Interaction and sounds.
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    protected class_3414 method_5994() {
        return null;
    }

    public int method_5945() {
        return 4;
    }

    public int method_5986() {
        return 10;
    }

    public void method_5983() {
    }

    public class_5321<class_52> method_5991() {
        return null;
    }

    // Server side the goals run each tick, then the controls.
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608() || aiDisabled || !method_5805()) return;
        // Unlike Minecraft, no jump control is ticked alongside the move and look controls.
        field_6185.tick();
        field_6201.tick();
        field_6189.tick();
        field_6207.method_6240();
        field_6206.method_6231();
        bodyControl.method_6224();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
