// Stand-in for Minecraft's feature placement context (class_5821): only the members this mod calls.
package net.minecraft;

public class class_5821<FC> {
    private final class_5281 level;
    private final class_2794 generator;
    private final class_5819 random;
    private final class_2338 origin;
    private final FC config;

    /**
     * Unlike the game's context, this one takes and keeps no configured feature.
     */
    public class_5821(class_5281 level, class_2794 generator, class_5819 random, class_2338 origin, FC config) {
        this.level = level;
        this.generator = generator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public class_5281 method_33652() {
        return level;
    }

    public class_2794 method_33653() {
        return generator;
    }

    public class_5819 method_33654() {
        return random;
    }

    public class_2338 method_33655() {
        return origin;
    }

    public FC method_33656() {
        return config;
    }
}
