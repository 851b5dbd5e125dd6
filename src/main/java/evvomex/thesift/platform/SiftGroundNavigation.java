/*
 * Ground navigation whose single-target path request is rerouted through the set-based path search
 * with fixed arguments.
 */
package evvomex.thesift.platform;

import java.util.Set;

import net.minecraft.class_11;
import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class SiftGroundNavigation extends class_1409 {
    public SiftGroundNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    public class_11 method_6348(class_2338 target, int distance) {
        return super.method_35142(Set.of(target), 8, false, distance);
    }
}
