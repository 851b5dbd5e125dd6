// Stand-in for Minecraft's loot pool (class_55): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_55(List<class_77> entries) {
    public static class_56 method_347() {
        return new class_56();
    }

    public static class class_56 {
        private final List<class_77.Builder> entries = new ArrayList<>();

        public class_56 method_351(class_77.Builder entry) {
            entries.add(entry);
            return this;
        }

        /**
         * Only the entries are kept here, while the game's pool also carries rolls, conditions and
         * functions.
         */
        public class_55 method_355() {
            return new class_55(entries.stream().map(class_77.Builder::build).toList());
        }
    }
}
