/*
 * Fires a homing shot. `launch` sets owner, target and a 0.22-speed initial velocity. On the
 * server, each `method_5773` call ages the shot, restores the target from its saved UUID, discards
 * the shot if the target becomes invalid, blends velocity toward the target, then checks for a hit
 * before moving. A hit damages a non-family living entity for `DAMAGE` and bursts particles. The
 * client only advances the position by the current velocity. Target UUID and age are written to
 * and read from the saved data.
 */
package evvomex.thesift.entity;

import java.util.UUID;

import evvomex.thesift.sound.ModSounds;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ScavengerProjectileEntity extends class_1676 implements GeoEntity {
    public static final float DAMAGE = 6.0F;
    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("spin");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * `target` is not saved. After loading, only `targetId` is set, and `method_5773` resolves it
     * again.
     */
    private UUID targetId; private class_1309 target; private int age;

    public ScavengerProjectileEntity(class_1299<? extends ScavengerProjectileEntity> type, class_1937 level) {
        super(type, level); this.method_5875(true);
    }

    public void launch(class_1309 owner, class_1309 victim) {
        this.method_7432(owner); this.target = victim; this.targetId = victim.method_5667();
        this.method_18799(victim.method_33571().method_1020(this.method_19538()).method_1029().method_1021(0.22D));
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}
    /**
     * Returns true while not removed, so it stays open to damage in `method_5643`.
     */
    @Override public boolean method_5863() { return !this.method_31481(); }
    @Override protected boolean method_26958(class_1297 entity) {
        return !SculkerFamily.contains(entity) && super.method_26958(entity);
    }

    @Override public void method_5773() {
        super.method_5773();
        if (!(this.method_37908() instanceof class_3218 server)) {
            this.method_33574(this.method_19538().method_1019(this.method_18798()));
            this.method_26962();
            return;
        }
        // The shot is discarded once age passes 200 or when `method_8407()` equals `field_5801`.
        if (++this.age > 200 || this.method_37908().method_8407() == class_1267.field_5801) { this.method_31472(); return; }
        if (this.target == null && this.targetId != null && server.method_14190(this.targetId) instanceof class_1309 living) this.target = living;
        // The shot is discarded if the target has died, satisfies `method_7325`, is in another
        // level, belongs to the family, or is a player satisfying `method_7337`.
        if (this.target != null && (!this.target.method_5805() || this.target.method_7325() || this.target.method_37908() != this.method_37908()
                || SculkerFamily.contains(this.target) || this.target instanceof class_1657 p && p.method_7337())) { this.method_31472(); return; }
        if (this.target != null) {
            class_243 desired = this.target.method_5829().method_1005().method_1020(this.method_19538()).method_1029().method_1021(0.32D);
            // New velocity is 0.86 of the old plus 0.14 of a 0.32-length vector toward the
            // target's center. An aligned 0.22 shot becomes 0.22×0.86 + 0.0448 ≈ 0.234, settling
            // toward 0.32.
            this.method_18799(this.method_18798().method_1021(0.86D).method_1019(desired.method_1021(0.14D)));
            this.field_6007 = true; this.field_6037 = true;
        }
        // Collision uses `method_26958`, so family members are passed through.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) { this.method_7488(hit); return; }
        // Trail particles on every third call.
        if (this.age % 3 == 0) server.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.025, 0.025, 0.025, 0.0);
        this.method_33574(this.method_19538().method_1019(this.method_18798())); this.method_26962();
    }

    @Override protected void method_7488(class_239 hit) {
        // Bails out once removed, so one shot cannot be handled twice.
        if (!(this.method_37908() instanceof class_3218 server) || this.method_31481()) return;
        this.method_33574(hit.method_17784());
        if (hit instanceof class_3966 entityHit && entityHit.method_17782() instanceof class_1309 victim && !SculkerFamily.contains(victim))
            victim.method_5643(this.method_48923().method_48815(this, this.method_24921()), DAMAGE);
        server.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(), 24, 0.3, 0.3, 0.3, 0.045);
        this.method_5783(ModSounds.SCAVENGER_PROJECTILE_EXPLODE, 0.8F, 1.1F); this.method_31472();
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        // Any damage not rejected by `method_5679` destroys the shot with a smaller burst and
        // returns true.
        if (this.method_31481() || this.method_5679(source)) return false;
        if (this.method_37908() instanceof class_3218 server) server.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(), 12, 0.12, 0.12, 0.12, 0.02);
        this.method_5783(ModSounds.SCAVENGER_PROJECTILE_EXPLODE, 0.8F, 1.1F); this.method_31472(); return true;
    }

    @Override protected void method_5652(class_2487 output) {
        super.method_5652(output); if (this.targetId != null) output.method_10582("HomingTarget", this.targetId.toString());
        output.method_10569("FlightAge", this.age);
    }

    @Override protected void method_5749(class_2487 input) {
        super.method_5749(input); String saved = input.method_10558("HomingTarget");
        // An empty or malformed saved string leaves no target, so the shot keeps its velocity
        // unsteered until its age runs out.
        try { this.targetId = saved.isEmpty() ? null : UUID.fromString(saved); }
        catch (IllegalArgumentException ignored) { this.targetId = null; }
        this.age = input.method_10550("FlightAge");
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "spin", 0, state -> { state.getController().setAnimation(SPIN); return PlayState.CONTINUE; }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
