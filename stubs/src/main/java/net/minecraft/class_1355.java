// Stand-in for Minecraft's goal selector (class_1355): runs the goals by priority, each control held by one goal.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1355 {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void method_35113(Predicate<class_1352> filter) {
        for (Entry entry : List.copyOf(entries)) {
            if (!filter.test(entry.goal)) continue;
            if (entry.running) stop(entry);
            entries.remove(entry);
        }
    }

    public List<class_1352> goals() {
        return entries.stream().map(e -> e.goal).toList();
    }

    public List<class_1352> running() {
        return entries.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    public void tick() {
        for (Entry entry : List.copyOf(entries))
            if (entry.running && !entry.goal.method_6266()) stop(entry);
        for (Entry entry : List.copyOf(entries)) {
            if (entry.running || !canTake(entry) || !entry.goal.method_6264()) continue;
            for (class_1352.class_4134 control : entry.goal.method_6271()) {
                Entry holder = holders.get(control);
                if (holder != null) stop(holder);
                holders.put(control, entry);
            }
            entry.running = true;
            entry.goal.method_6269();
        }
        // Every running goal ticks on each call, and method_38846 is never read; Minecraft's
        // selector also has a partial update that ticks only the goals whose method_38846 is true.
        for (Entry entry : List.copyOf(entries))
            if (entry.running) entry.goal.method_6268();
    }

    private boolean canTake(Entry entry) {
        for (class_1352.class_4134 control : entry.goal.method_6271()) {
            Entry holder = holders.get(control);
            if (holder != null && (holder.priority <= entry.priority || !holder.goal.method_6267())) return false;
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        holders.values().removeIf(holder -> holder == entry);
        entry.goal.method_6270();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
