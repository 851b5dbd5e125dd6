// Stand-in for Minecraft's configured feature, a feature paired with its config (class_2975): only the members this mod calls.
package net.minecraft;

public class class_2975<FC, F extends class_3031<FC>> {
    private final F feature;
    private final FC config;

    public class_2975(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }

    public boolean place(class_5281 level, class_2794 generator, class_5819 random, class_2338 origin) {
        // Skips Minecraft's check that the origin is writable before placing.
        return feature.method_13151(new class_5821<>(level, generator, random, origin, config));
    }
}
