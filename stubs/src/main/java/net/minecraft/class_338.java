// Stand-in for Minecraft's chat HUD (class_338): keeps the messages added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        // Keeps every message; the game's chat HUD drops the oldest past one hundred.
        messages.add(message);
    }

    public List<class_2561> getMessages() {
        return messages;
    }
}
