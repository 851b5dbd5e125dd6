// Stand-in for Minecraft's /time command (class_3149): only the members the mod's mixin on it targets.
package net.minecraft;

public final class class_3149 {
    private class_3149() {
    }

    /** /time set: every level of the server gets the time; the answer is the source level's time of day. */
    public static int method_13788(class_2168 source, int time) {
        for (class_3218 level : source.method_9211().method_3738()) {
            level.method_29199(time);
        }
        // No feedback message is sent, unlike Minecraft, which reports the new time to the source.
        return (int) (source.method_9225().method_8532() % 24000L);
    }

    /** /time add: every level of the server moves on by the given ticks. */
    public static int method_13791(class_2168 source, int time) {
        for (class_3218 level : source.method_9211().method_3738()) {
            level.method_29199(level.method_8532() + time);
        }
        return (int) (source.method_9225().method_8532() % 24000L);
    }
}
