// Stand-in for Minecraft's player (class_1657): inventory, abilities, cooldowns, experience and stats; only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final Map<Object, Integer> stats = new HashMap<>();
    private final List<class_2561> messages = new ArrayList<>();
    private boolean spectator;
    public int field_7520;

    public class_1657(class_1937 level, String name) {
        super(class_1299.PLAYER, level);
        this.name = name;
        this.inventory = new class_1661(this);
    }

    public String name() {
        return name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    public boolean method_56992() {
        return abilities.field_7477;
    }

    /**
     * Only the building flag decides here, whereas Minecraft, with that flag off, still allows a
     * stack whose can-place-on rule matches the block.
     */
    public boolean method_7343(class_2338 pos, class_2350 side, class_1799 stack) {
        return abilities.field_7476;
    }

    /**
     * These ranges are fixed here, whereas Minecraft reads the block interaction range attribute,
     * whose default of 4.5 gains 0.5 in creative.
     */
    public double method_55754() {
        return abilities.field_7477 ? 5.0 : 4.5;
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    // Experience levels.
    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    // Statistics: a count per statistic or custom id.
    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void method_7281(class_2960 stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int stat(Object stat) {
        return stats.getOrDefault(stat, 0);
    }

    // Chat and action bar messages, kept in order.
    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add(message);
    }

    public List<class_2561> messages() {
        return messages;
    }

    // Throws the stack from the eyes in the look direction.
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(this);
        item.method_18799(method_5720().method_1021(0.3));
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("XpLevel", field_7520);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7520 = nbt.method_10550("XpLevel");
    }
}
