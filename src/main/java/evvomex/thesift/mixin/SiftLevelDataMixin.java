/*
 * Gives every class_3218 except the one keyed class_1937.field_25179 its own SiftLevelState,
 * fetched from the level's storage. It also wraps the level's class_5268 in a
 * SiftLevelState.LevelData built from the server data, the previous value, that state, and whether
 * the level is the Sift. In the Sift only, sleeping wakes at SiftSleepRules.wakeUpTime instead of
 * the vanilla time. Also in the Sift only, the state ticks at the end of each method_29203 call
 * and sends a class_2761 to every player whenever it was animating before that tick.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftLevelState;
import evvomex.thesift.world.SiftSleepRules;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2761;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class SiftLevelDataMixin {
    @Shadow @Final @Mutable private class_5268 field_24456;
    @Unique private SiftLevelState theSift$state;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void theSift$loadDimensionData(CallbackInfo callback) {
        class_3218 level = (class_3218) (Object) this;
        if (level.method_27983().equals(class_1937.field_25179)) return;

        theSift$state = level.method_17983().method_17924(SiftLevelState.FACTORY, "the_sift_level_state");
        // The final field is replaced (hence @Mutable) and also pushed through LevelDataAccess, so
        // that both references see the same wrapper.
        field_24456 = new SiftLevelState.LevelData(level.method_8503().method_27728(), field_24456,
                theSift$state, level.method_27983().equals(TheSiftDimension.LEVEL_KEY));
        ((LevelDataAccess) level).theSift$setLevelData(field_24456);
        // The two float values are set to 1 or 0 from the wrapper's flags, so they match the new
        // data immediately instead of the replaced one.
        level.method_8519(field_24456.method_156() ? 1f : 0f);
        level.method_8496(field_24456.method_203() ? 1f : 0f);
    }

    @ModifyArg(method = "method_18765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3218;method_29199(J)V"))
    private long theSift$wakeAtNextTide(long vanillaDayTime) {
        class_3218 level = (class_3218) (Object) this;
        return level.method_27983().equals(TheSiftDimension.LEVEL_KEY)
                ? SiftSleepRules.wakeUpTime(level.method_8532()) : vanillaDayTime;
    }

    @Inject(method = "method_29203", at = @At("TAIL"))
    private void theSift$tickIndependentClock(CallbackInfo callback) {
        class_3218 level = (class_3218) (Object) this;
        if (theSift$state == null || !level.method_27983().equals(TheSiftDimension.LEVEL_KEY)) return;
        // This is read before tick so that an animation ending in this tick still sends one final
        // packet.
        boolean animatedBefore = theSift$state.isAnimating();
        theSift$state.tick(level.method_8450().method_8355(class_1928.field_19396));
        if (animatedBefore) {
            // The packet's flag is true only once animation has stopped and the rule field_19396
            // is on.
            class_2761 packet = new class_2761(level.method_8510(),
                    level.method_8532(), !theSift$state.isAnimating() && level.method_8450().method_8355(class_1928.field_19396));
            for (class_3222 player : level.method_18456()) player.field_13987.method_14364(packet);
        }
    }
}
