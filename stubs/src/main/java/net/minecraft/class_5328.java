// Stand-in for Minecraft's item usage helpers (class_5328): only the members this mod calls.
package net.minecraft;

public final class class_5328 {
    private class_5328() {
    }

    /** Starts using the held item; the use runs on over the following ticks. */
    public static class_1271<class_1799> method_29282(class_1937 level, class_1657 player, class_1268 hand) {
        player.method_6019(hand);
        return new class_1271<>(class_1269.field_21466, player.method_5998(hand));
    }

    /**
     * Swaps one item of the input for the output: a creative player keeps the input and gets the output only when
     * the inventory has no such stack; otherwise one input is used and the output replaces an emptied input or goes
     * to the inventory (dropped when full).
     */
    public static class_1799 method_30012(class_1799 input, class_1657 player, class_1799 output) {
        if (player.method_56992()) {
            if (!player.method_31548().method_7379(output)) {
                player.method_31548().method_7394(output);
            }
            return input;
        }
        input.method_7934(1);
        if (input.method_7960()) {
            return output;
        }
        if (!player.method_31548().method_7394(output)) {
            player.method_7328(output, false);
        }
        return input;
    }
}
