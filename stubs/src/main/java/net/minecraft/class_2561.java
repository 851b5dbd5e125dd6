// Stand-in for Minecraft's text (class_2561): only the members this mod calls.
package net.minecraft;

public interface class_2561 {
    class_7417 method_10851();

    class_2583 method_10866();

    /** The plain text: literal content as written, translatable content as its key, then the siblings. */
    String getString();

    static class_5250 method_43470(String text) {
        return class_5250.method_43477(new Literal(text));
    }

    static class_5250 method_43471(String key) {
        return class_5250.method_43477(new class_2588(key, null, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.method_43477(new class_2588(key, null, args));
    }

    /** Content that is shown as written. */
    record Literal(String text) implements class_7417 {
    }
}
