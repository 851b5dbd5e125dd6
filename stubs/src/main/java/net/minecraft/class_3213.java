// Stand-in for Minecraft's server boss bar (class_3213): the players it is shown to and whether it is visible.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 player) {
        // No packet goes to the player, unlike Minecraft, which sends the bar when it is visible.
        if (!players.contains(player)) players.add(player);
    }

    public void method_14089(class_3222 player) {
        players.remove(player);
    }

    public void method_14094() {
        players.clear();
    }

    public Collection<class_3222> method_14092() {
        return Collections.unmodifiableList(players);
    }

    public boolean method_14093() {
        return visible;
    }

    public void method_14091(boolean visible) {
        this.visible = visible;
    }
}
