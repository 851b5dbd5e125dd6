// Stand-in for Minecraft's random offset placement modifier (class_6732): only the members this mod calls.
package net.minecraft;

import java.util.stream.Stream;

public class class_6732 extends class_6797 {
    private final class_6017 xz;
    private final class_6017 y;

    private class_6732(class_6017 xz, class_6017 y) {
        this.xz = xz;
        this.y = y;
    }

    public static class_6732 method_39657(class_6017 xz, class_6017 y) {
        return new class_6732(xz, y);
    }

    @Override
    public Stream<class_2338> positions(class_5281 level, class_5819 random, class_2338 pos) {
        int dx = xz.sample(random);
        int dy = y.sample(random);
        int dz = xz.sample(random);
        return Stream.of(pos.method_10069(dx, dy, dz));
    }
}
