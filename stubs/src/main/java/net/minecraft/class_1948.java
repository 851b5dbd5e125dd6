// Stand-in for Minecraft's natural mob spawning helper (class_1948): only the members this mod calls.
package net.minecraft;

public class class_1948 {
    /** What the last spawning pass counted. */
    public static class class_5262 {
        private final int spawningChunks;

        public class_5262(int spawningChunks) {
            this.spawningChunks = spawningChunks;
        }

        public int method_27823() {
            return spawningChunks;
        }
    }
}
