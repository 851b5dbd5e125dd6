// Stand-in for Minecraft's item loot entry (class_77): only the members this mod calls.
package net.minecraft;

public record class_77(class_1792 item, int weight) {
    public static Builder method_411(class_1935 item) {
        return new Builder(item.method_8389());
    }

    public static final class Builder {
        private final class_1792 item;
        private int weight = 1;

        Builder(class_1792 item) {
            this.item = item;
        }

        public Builder method_437(int weight) {
            this.weight = weight;
            return this;
        }

        public class_77 build() {
            return new class_77(item, weight);
        }
    }
}
