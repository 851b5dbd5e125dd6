// Stand-in for Minecraft's structure template placement settings (class_3492): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3492 {
    private class_2415 mirror = class_2415.field_11302;
    private class_2470 rotation = class_2470.field_11467;
    private class_2338 pivot = class_2338.field_10980;
    /**
     * ignoreEntities, updateNeighbors and random are only stored; nothing here reads them, while
     * the game's placement honours each.
     */
    private boolean ignoreEntities;
    private boolean updateNeighbors = true;
    private class_5819 random;
    private final List<class_3491> processors = new ArrayList<>();

    public class_3492 method_15125(class_2415 mirror) {
        this.mirror = mirror;
        return this;
    }

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15119(class_2338 pivot) {
        this.pivot = pivot;
        return this;
    }

    public class_3492 method_15133(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public class_3492 method_15131(boolean updateNeighbors) {
        this.updateNeighbors = updateNeighbors;
        return this;
    }

    public class_3492 method_15112(class_5819 random) {
        this.random = random;
        return this;
    }

    public class_3492 method_16184(class_3491 processor) {
        processors.add(processor);
        return this;
    }

    public class_2415 method_15114() {
        return mirror;
    }

    public class_2470 method_15113() {
        return rotation;
    }

    public class_2338 pivot() {
        return pivot;
    }

    public List<class_3491> processors() {
        return processors;
    }
}
