// Stand-in for Minecraft's command source (class_2168): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** A command run in a level at a position; the feedback and errors it is sent are kept in order. */
public class class_2168 {
    private final class_3218 level;
    private final class_243 position;
    private final List<class_2561> messages = new ArrayList<>();

    public class_2168(class_3218 level, class_243 position) {
        this.level = level;
        this.position = position;
    }

    public class_3218 method_9225() {
        return level;
    }

    public MinecraftServer method_9211() {
        return level.method_8503();
    }

    public class_243 method_9222() {
        return position;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored; the game also relays feedback to operators when it is set.
        messages.add(feedback.get());
    }

    public void method_9213(class_2561 error) {
        messages.add(error);
    }

    public List<class_2561> messages() {
        return messages;
    }
}
