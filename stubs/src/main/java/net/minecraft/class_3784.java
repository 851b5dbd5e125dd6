// Stand-in for Minecraft's structure pool element, one template with its processors (class_3784): only the members this mod calls.
package net.minecraft;

import java.util.function.Function;

public class class_3784 {
    private final class_2960 template;
    private final class_6880<class_5497> processors;
    private final class_3785.class_3786 projection;

    private class_3784(class_2960 template, class_6880<class_5497> processors, class_3785.class_3786 projection) {
        this.template = template;
        this.processors = processors;
        this.projection = projection;
    }

    public static Function<class_3785.class_3786, class_3784> method_30435(String id, class_6880<class_5497> processors) {
        return projection -> new class_3784(class_2960.method_60654(id), processors, projection);
    }

    /** Rigid elements stand one block above the ground level they are placed at. */
    public int method_19308() {
        return 1;
    }

    /** The template's box placed at pos with the rotation; a missing template counts as empty. */
    public class_3341 method_16628(class_3485 templates, class_2338 pos, class_2470 rotation) {
        return templates.method_15094(template).orElseGet(class_3499::new)
                .method_16187(new class_3492().method_15123(rotation), pos);
    }

    /** Places the template turned by the rotation at pos, run through the processors of its list; false when it is empty. */
    public boolean method_16626(class_3485 templates, class_5281 level, class_5138 structures, class_2794 generator, class_2338 pos,
            class_2338 pivot, class_2470 rotation, class_3341 box, class_5819 random, class_9822 liquidSettings, boolean keepJigsaws) {
        // Ignores box, liquidSettings and keepJigsaws; Minecraft clips placement to box, applies
        // the liquid settings and replaces jigsaw blocks unless keepJigsaws is set.
        class_3492 settings = new class_3492().method_15123(rotation);
        processors.comp_349().processors().forEach(settings::method_16184);
        return templates.method_15094(template).orElseGet(class_3499::new).method_15172(level, pos, pivot, settings, random, 18);
    }
}
