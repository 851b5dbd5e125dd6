/*
 * Places a rift next to the clicked block face for creative players only, and adds one tooltip
 * line.
 */
package evvomex.thesift.item;

import java.util.List;

import evvomex.thesift.world.RiftManager;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class SiftRiftItem extends class_1792 {
    public SiftRiftItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.the_sift.sift_rift")
                .method_27692(class_124.field_1054));
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        // Players who are missing or not in creative get a pass, so the click falls through to
        // other handling.
        if (player == null || !player.method_31549().field_7477) {
            return class_1269.field_5814;
        }
        if (!(context.method_8045() instanceof class_3218 world)) {
            // The client reports success without placing anything; only the server world calls
            // RiftManager.
            return class_1269.field_5812;
        }
        // The origin is the block next to the clicked face; the rift axis comes from the facing
        // that the use context reports.
        class_2338 origin = context.method_8037().method_10093(context.method_8038());
        boolean axisX = RiftManager.axisFromFacing(context.method_8042());
        if (RiftManager.tryPlaceCreativeRift(world, origin, axisX)) {
            return class_1269.field_21466;
        }
        // When there is no room, shows an overlay message and passes.
        player.method_7353(class_2561.method_43471("message.the_sift.rift_no_space"), true);
        return class_1269.field_5814;
    }
}
