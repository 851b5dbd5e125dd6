/*
 * Steers class_13 pathfinding around rift danger zones through per-search state on the instance.
 * The head of method_52 fetches the zones for the mob and a node center offset, and its return
 * resets the zones. Meanwhile the redirected class_8.method_18 call inside method_54 raises the
 * penalty of neighbour nodes that fall inside a zone. When the list is empty the redirect returns
 * the original nodes untouched.
 */
package evvomex.thesift.mixin;

import java.util.List;
import java.util.Set;

import evvomex.thesift.world.RiftMobAvoidance;

import net.minecraft.class_11;
import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_1950;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_8;
import net.minecraft.class_9;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_13.class)
public abstract class RiftPathfindingMixin {
    /**
     * Empty by default and after each search, which turns the redirect into a plain pass-through.
     */
    @Unique
    private List<class_238> theSift$riftDangerZones = List.of();
    /**
     * Shifts a node's integer corner coordinates toward its center before the zone test.
     */
    @Unique
    private double theSift$nodeCenterOffset;

    @Inject(
            method = "method_52(Lnet/minecraft/class_1950;Lnet/minecraft/class_1308;Ljava/util/Set;FIF)Lnet/minecraft/class_11;",
            at = @At("HEAD")
    )
    private void theSift$prepareRiftAvoidance(
            class_1950 level,
            class_1308 mob,
            Set<class_2338> goals,
            float maxRange,
            int regionOffset,
            float accuracy,
            CallbackInfoReturnable<class_11> callback
    ) {
        theSift$riftDangerZones = RiftMobAvoidance.dangerZones(mob, maxRange);
        // The cast applies before the multiply: a width of 0.6 gives (int) 1.6 = 1, so 0.5; a
        // width of 1.4 gives (int) 2.4 = 2, so 1.0.
        theSift$nodeCenterOffset = (int) (mob.method_17681() + 1.0F) * 0.5;
    }

    @Redirect(
            method = "method_54(Lnet/minecraft/class_3695;Lnet/minecraft/class_9;Ljava/util/Map;FIF)Lnet/minecraft/class_11;",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_8;method_18([Lnet/minecraft/class_9;Lnet/minecraft/class_9;)I"
            )
    )
    private int theSift$preferPathsAroundRifts(class_8 evaluator, class_9[] outputNodes, class_9 fromNode) {
        // The original neighbour search runs first and fills outputNodes; only the first nodeCount
        // entries are valid and inspected.
        int nodeCount = evaluator.method_18(outputNodes, fromNode);
        if (theSift$riftDangerZones.isEmpty()) return nodeCount;

        // Raise the path penalty of neighbour nodes that lie inside a rift danger zone
        for (int index = 0; index < nodeCount; index++) {
            class_9 node = outputNodes[index];
            for (class_238 zone : theSift$riftDangerZones) {
                if (zone.method_1008(
                        node.field_40 + theSift$nodeCenterOffset,
                        node.field_39,
                        node.field_38 + theSift$nodeCenterOffset
                )) {
                    // The penalty is raised to at least 8.0F and never lowered; after the first
                    // matching zone, further zones could not change it.
                    node.field_43 = Math.max(node.field_43, 8.0F);
                    break;
                }
            }
        }
        return nodeCount;
    }

    @Inject(
            method = "method_52(Lnet/minecraft/class_1950;Lnet/minecraft/class_1308;Ljava/util/Set;FIF)Lnet/minecraft/class_11;",
            at = @At("RETURN")
    )
    private void theSift$clearRiftAvoidance(CallbackInfoReturnable<class_11> callback) {
        // theSift$nodeCenterOffset is left as is, since the next search's head overwrites it.
        theSift$riftDangerZones = List.of();
    }
}
