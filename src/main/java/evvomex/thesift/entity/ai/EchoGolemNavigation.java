/*
 * Moves a golem along its path: each call to method_6339 advances at most one node. It advances
 * when the mob is within a width-derived tolerance of the waypoint or has already slipped past it,
 * and only while its height sits inside a step window. The position read first is handed to
 * method_6346 last.
 */
package evvomex.thesift.entity.ai;

import java.util.Set;

import net.minecraft.class_11;
import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Golem path walker with a tight node-reach tolerance derived from its footprint.
 */
public final class EchoGolemNavigation extends class_1409 {
    public EchoGolemNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    public class_11 method_6348(class_2338 target, int accuracy) {
        // Set.of rejects a null target; a single target reuses the set-based search with the fixed
        // arguments 8 and false.
        return super.method_35142(Set.of(target), 8, false, accuracy);
    }

    protected void method_6339() {
        class_243 position = this.method_6347();
        class_243 waypoint = this.field_6681.method_49(this.field_6684);

        // Reach tolerance follows the gap between the mob's width and its block-rounded footprint.
        float footprintWidth = (int) (this.field_6684.method_17681() + 1.0F);
        float clearance = (footprintWidth - this.field_6684.method_17681()) * 0.5F;
        // Width 1.4 truncates to footprint 2, giving clearance 0.3 and tolerance 0.25; width 0.9
        // gives footprint 1 and clearance 0.05, raised to the 0.1 floor; width 2.0 gives 0.45, cut
        // to the 0.3 ceiling.
        this.field_6683 = Math.max(0.1F, Math.min(0.3F, clearance - 0.05F));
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
            // progress above zero means the mob is beyond the waypoint along the axis; cross
            // squared below 0.45 times the squared axis length keeps its sideways offset under
            // about 0.67 blocks.
            passed = progress > 0.0
                    && cross * cross < 0.45 * (axisX * axisX + axisZ * axisZ)
                    && waypoint.method_1025(this.field_6684.method_19538()) < 4.0
                    && this.field_6677.method_8587(this.field_6684, this.field_6684.method_5829()
                            .method_18804(new class_243(axisX, 0.0, axisZ).method_1029().method_1021(0.4))
                            .method_1011(0.01));
        }

        // Off the ground only 0.65 of rise is allowed; on the ground a step height of 1.0 widens
        // it to 1.05.
        double stepLimit = this.field_6684.method_24828()
                ? Math.max(0.65, this.field_6684.method_49476() + 0.05)
                : 0.65;
        if ((reached || passed) && verticalError > -0.65 && verticalError < stepLimit) {
            this.field_6681.method_44();
        }

        this.method_6346(position);
    }
}
