// Stand-in for Minecraft's game options (class_315): only the members this mod calls.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
