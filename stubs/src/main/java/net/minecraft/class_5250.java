// Stand-in for Minecraft's mutable text (class_5250): content plus a style that can be changed in place.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private class_2583 style;

    private class_5250(class_7417 content, class_2583 style) {
        this.content = content;
        this.style = style;
    }

    public static class_5250 method_43477(class_7417 content) {
        return new class_5250(content, class_2583.field_24360);
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    /** No language is loaded, so translatable content shows its fallback, else its key. */
    @Override
    public String getString() {
        if (content instanceof class_2561.Literal literal) return literal.text();
        if (content instanceof class_2588 translatable) {
            // Arguments are not put into the text here, whereas Minecraft fills them in for the
            // placeholders.
            return translatable.method_48323() != null ? translatable.method_48323() : translatable.method_11022();
        }
        return "";
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
