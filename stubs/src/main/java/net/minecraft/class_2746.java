// Stand-in for Minecraft's boolean state property (class_2746): only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2746 extends class_2769<Boolean> {
    /**
     * Lists false before true, while Minecraft lists true first, so a state definition's default
     * state starts false here where it starts true in Minecraft.
     */
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) {
        super(name, Boolean.class);
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }

    @Override
    public List<Boolean> method_11898() {
        return VALUES;
    }

    @Override
    public String method_11901(Boolean value) {
        return value.toString();
    }

    @Override
    public Optional<Boolean> method_11900(String value) {
        return "true".equals(value) ? Optional.of(true) : "false".equals(value) ? Optional.of(false) : Optional.empty();
    }
}
