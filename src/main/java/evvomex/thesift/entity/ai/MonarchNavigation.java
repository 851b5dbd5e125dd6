/*
 * Moves the Monarch along its path. It first skips ahead to the farthest of up to eight upcoming
 * nodes that lies within 8 blocks and that MonarchEntity.canWalkDirectly accepts. It then advances
 * past the new waypoint by a reach-or-passed test with a wide vertical window. While the Monarch
 * touches ichor, method_38065 leaves node heights as given.
 */
package evvomex.thesift.entity.ai;

import evvomex.thesift.entity.MonarchEntity;
import evvomex.thesift.fluid.IchorRegeneration;

import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;
import net.minecraft.class_243;

/**
 * Monarch path walker that skips ahead to nodes it can walk to directly.
 */
public final class MonarchNavigation extends class_1409 {
    public MonarchNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    protected double method_38065(class_243 targetPosition) {
        // While touching ichor the Monarch keeps the node's own height.
        if (IchorRegeneration.isTouching(this.field_6684)) {
            return targetPosition.field_1351;
        }
        return super.method_38065(targetPosition);
    }

    protected void method_6339() {
        // Returning early when there is no path or it is finished means the skip loop and the
        // advance test always have a node to read.
        if (this.field_6681 == null || this.field_6681.method_46()) {
            return;
        }

        // Jump to the farthest of the next eight nodes that is close and directly walkable.
        int farthest = Math.min(this.field_6681.method_38() - 1, this.field_6681.method_39() + 8);
        for (int nodeIndex = farthest; nodeIndex > this.field_6681.method_39() + 1; nodeIndex--) {
            class_243 node = this.field_6681.method_47(this.field_6684, nodeIndex);
            // A squared distance under 64 means within 8 blocks. The cast throws
            // ClassCastException unless the mob is a MonarchEntity, and the first match is the
            // farthest, so the break keeps it.
            if (node.method_1025(this.field_6684.method_19538()) < 64.0
                    && ((MonarchEntity) this.field_6684).canWalkDirectly(this.field_6684.method_19538(), node)) {
                this.field_6681.method_42(nodeIndex);
                break;
            }
        }

        class_243 position = this.method_6347();
        class_243 waypoint = this.field_6681.method_49(this.field_6684);
        // Half the width clamped between 0.3 and 0.55: width 0.8 gives 0.4, width 1.4 gives 0.55.
        this.field_6683 = Math.max(0.3F, Math.min(0.55F, this.field_6684.method_17681() * 0.5F));
        double verticalError = this.field_6684.method_23318() - waypoint.field_1351;

        boolean reached =
                Math.abs(this.field_6684.method_23317() - waypoint.field_1352) <= this.field_6683
                        && Math.abs(this.field_6684.method_23321() - waypoint.field_1350) <= this.field_6683;
        boolean passed = false;
        // Also advance once the mob is past the waypoint, near the line to the next node and has room to move on.
        if (this.field_6681.method_39() + 1 < this.field_6681.method_38()) {
            class_243 next = this.field_6681.method_47(this.field_6684, this.field_6681.method_39() + 1);
            double axisX = next.field_1352 - waypoint.field_1352;
            double axisZ = next.field_1350 - waypoint.field_1350;
            double progress = (this.field_6684.method_23317() - waypoint.field_1352) * axisX
                    + (this.field_6684.method_23321() - waypoint.field_1350) * axisZ;
            double cross = (this.field_6684.method_23317() - waypoint.field_1352) * axisZ
                    - (this.field_6684.method_23321() - waypoint.field_1350) * axisX;
            // A next node straight above or below the waypoint gives a zero axis, so progress is
            // zero, passed stays false and the short-circuit never normalises a zero-length
            // vector.
            passed = progress > 0.0
                    && cross * cross < 0.45 * (axisX * axisX + axisZ * axisZ)
                    && waypoint.method_1025(this.field_6684.method_19538()) < 4.0
                    && this.field_6677.method_8587(this.field_6684, this.field_6684.method_5829()
                            .method_18804(new class_243(axisX, 0.0, axisZ).method_1029().method_1021(0.4))
                            .method_1011(0.01));
        }

        // Rises of at least 1.75 above the waypoint are accepted on or off the ground; a step
        // height of 2.0 raises the limit to 2.25.
        double stepLimit = Math.max(1.75, this.field_6684.method_49476() + 0.25);
        if ((reached || passed) && verticalError > -0.65 && verticalError < stepLimit) {
            this.field_6681.method_44();
        }

        this.method_6346(position);
    }
}
