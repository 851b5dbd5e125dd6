// Stand-in for Minecraft's projectile helpers (class_1675): what a moving entity hits first.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    // The first hit along this tick's motion: an entity before the block the motion ends at, else the block, else a miss.
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> canHit) {
        class_243 start = entity.method_19538();
        class_243 end = start.method_1019(entity.method_18798());
        class_1937 level = entity.method_37908();
        class_239 blockHit = level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, entity));
        if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();
        class_3966 entityHit = method_18075(entity, start, end,
                entity.method_5829().method_18804(entity.method_18798()).method_1014(1.0), canHit, Double.MAX_VALUE);
        return entityHit != null ? entityHit : blockHit;
    }

    // The nearest entity in the box, other than the source, whose grown box the segment crosses.
    public static class_3966 method_18075(class_1297 source, class_243 start, class_243 end, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistanceSq) {
        double best = maxDistanceSq;
        class_1297 found = null;
        class_243 foundAt = null;
        for (class_1297 other : source.method_37908().method_8333(source, box, predicate)) {
            class_238 grown = other.method_5829().method_1014(0.3);
            Optional<class_243> at = grown.method_1006(start) ? Optional.of(start) : grown.method_992(start, end);
            if (at.isEmpty()) continue;
            double distance = start.method_1025(at.get());
            if (distance < best) {
                best = distance;
                found = other;
                foundAt = at.get();
            }
        }
        return found == null ? null : new class_3966(found, foundAt);
    }
}
