// Stand-in for Minecraft's block view (class_1922): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    /**
     * Walks the blocks along the segment and stops at the first collision box (or fluid, as the context
     * asks) it enters; a miss reports the segment's end.
     */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750(), end = context.method_17747();
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] d = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
        int[] cell = {(int) Math.floor(from[0]), (int) Math.floor(from[1]), (int) Math.floor(from[2])};
        int[] step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY
                    : (step[i] > 0 ? cell[i] + 1 - from[i] : from[i] - cell[i]) * delta[i];
        }
        while (true) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            class_3965 hit = hitIn(context, pos, start, end);
            if (hit != null) return hit;
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            // A segment whose start and end coincide still has its first cell checked here, where
            // the game reports a miss at once.
            if (next[axis] > 1) break;
            cell[axis] += step[axis];
            next[axis] += delta[axis];
        }
        double ax = Math.abs(d[0]), ay = Math.abs(d[1]), az = Math.abs(d[2]);
        class_2350 facing = ax >= ay && ax >= az ? (d[0] > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : ay >= az ? (d[1] > 0 ? class_2350.field_11036 : class_2350.field_11033)
                : (d[2] > 0 ? class_2350.field_11035 : class_2350.field_11043);
        // The miss faces the way the segment runs; the game reports the face pointing back toward
        // the start instead.
        return class_3965.method_17778(end, facing, class_2338.method_49638(end));
    }

    private class_3965 hitIn(class_3959 context, class_2338 pos, class_243 start, class_243 end) {
        // The hit is never flagged as inside the block, while the game flags it when the start
        // lies inside the shape.
        List<class_238> boxes = new ArrayList<>(method_8320(pos).method_26220(this, pos).method_1090());
        class_3610 fluid = method_8316(pos);
        class_3959.class_242 fluids = context.fluidHandling();
        if (!fluid.method_15769() && (fluids == class_3959.class_242.field_1347
                || fluids == class_3959.class_242.field_1345 && fluid.method_15771())) {
            boxes.add(new class_238(0, 0, 0, 1, fluid.method_15763(this, pos), 1));
        }
        class_3965 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_238 local : boxes) {
            class_238 box = local.method_996(pos);
            Optional<class_243> at = box.method_992(start, end);
            if (at.isEmpty() || at.get().method_1025(start) >= bestSq) continue;
            bestSq = at.get().method_1025(start);
            best = new class_3965(at.get(), face(box, at.get()), pos, false);
        }
        return best;
    }

    private static class_2350 face(class_238 box, class_243 p) {
        double e = 1.0E-7;
        if (Math.abs(p.field_1352 - box.field_1323) < e) return class_2350.field_11039;
        if (Math.abs(p.field_1352 - box.field_1320) < e) return class_2350.field_11034;
        if (Math.abs(p.field_1351 - box.field_1322) < e) return class_2350.field_11033;
        if (Math.abs(p.field_1351 - box.field_1325) < e) return class_2350.field_11036;
        return Math.abs(p.field_1350 - box.field_1321) < e ? class_2350.field_11043 : class_2350.field_11035;
    }
}
