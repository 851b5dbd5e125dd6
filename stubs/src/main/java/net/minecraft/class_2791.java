// Stand-in for Minecraft's chunk, a 16x16 column of sections (class_2791): only the members this mod calls.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class class_2791 implements class_1922 {
    protected final class_1923 pos;
    private final int bottomY;
    private final int height;
    private final class_2826[] sections;
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();
    private final Map<class_3195, LongSet> structureReferences = new HashMap<>();
    private class_6749 blendingData;
    private boolean needsSaving;

    /** A chunk spanning the build height of the view (bottom Y and height, both multiples of 16). */
    public class_2791(class_1923 pos, class_5539 heightView) {
        this.pos = pos;
        this.bottomY = heightView.method_31607();
        this.height = heightView.method_31605();
        this.sections = new class_2826[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826(air());
    }

    static class_2680 air() {
        return class_2246.field_10124.method_9564();
    }

    public class_1923 method_12004() {
        return pos;
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_31605() {
        return height;
    }

    public abstract class_2806 method_12009();

    public class_2826[] method_12006() {
        return sections;
    }

    public class_2826 method_38259(int index) {
        return sections[index];
    }

    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (method_31601(y)) return air();
        return sections[method_31602(y)].method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15);
    }

    /** Stores the state; returns the state it replaced, or null when nothing changed or Y is outside the chunk. */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        if (method_31601(y)) return null;
        int x = pos.method_10263() & 15, z = pos.method_10260() & 15;
        class_2680 old = sections[method_31602(y)].method_12256(x, y & 15, z, state);
        if (old == state) return null;
        for (Map.Entry<class_2902.class_2903, class_2902> map : heightmaps.entrySet())
            map.getValue().method_12598()[z << 4 | x] = topY(map.getKey(), x, z);
        needsSaving = true;
        return old;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Positions holding block entities. */
    public Set<class_2338> method_12021() {
        // Hands back the live key set; Minecraft returns a new set that also holds pending saved
        // block entities.
        return blockEntities.keySet();
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        class_2902 map = heightmaps.get(type);
        if (map == null) {
            heightmaps.put(type, map = new class_2902(this, type));
            class_2902.method_16684(this, Set.of(type));
        }
        return map;
    }

    public void method_12037(class_2902.class_2903 type, long[] data) {
        // Keeps the caller's array itself, one height per entry; Minecraft packs heights into each
        // long and copies them in.
        method_12032(type).set(data);
    }

    /** The highest block Y of the column (chunk-local x and z) that counts for the type. */
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        return method_12032(type).method_12603(x, z) - 1;
    }

    /** Y just above the highest block of the column that counts for the type; the bottom Y when none does. */
    int topY(class_2902.class_2903 type, int x, int z) {
        for (int i = sections.length - 1; i >= 0; i--) {
            if (sections[i].method_38292()) continue;
            for (int y = 15; y >= 0; y--) {
                class_2680 state = sections[i].method_12254(x, y, z);
                int worldY = bottomY + (i << 4) + y;
                class_2338 at = new class_2338(pos.method_8326() + x, worldY, pos.method_8328() + z);
                if (type.counts(this, at, state)) return worldY + 1;
            }
        }
        return bottomY;
    }

    public Map<class_3195, class_3449> method_12016() {
        return structureStarts;
    }

    public void method_12034(Map<class_3195, class_3449> starts) {
        structureStarts.clear();
        structureStarts.putAll(starts);
        needsSaving = true;
    }

    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    public void method_12184(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
        needsSaving = true;
    }

    /** Packed positions (class_1923.method_8331) of the chunks holding starts of the structure that reach here. */
    public LongSet method_12180(class_3195 structure) {
        return structureReferences.getOrDefault(structure, new LongOpenHashSet());
    }

    public Map<class_3195, LongSet> method_12179() {
        return structureReferences;
    }

    public void method_12183(Map<class_3195, LongSet> references) {
        structureReferences.clear();
        structureReferences.putAll(references);
        needsSaving = true;
    }

    public void method_12182(class_3195 structure, long reference) {
        structureReferences.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(reference);
        needsSaving = true;
    }

    public class_6749 method_39299() {
        return blendingData;
    }

    public void method_39294(class_6749 blendingData) {
        this.blendingData = blendingData;
    }

    public void method_12008(boolean needsSaving) {
        this.needsSaving = needsSaving;
    }

    public boolean method_12044() {
        return needsSaving;
    }
}
