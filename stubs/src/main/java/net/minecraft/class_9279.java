// Stand-in for Minecraft's NBT component (class_9279): only the members this mod calls.
package net.minecraft;

public record class_9279(class_2487 nbt) {
    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt);
    }

    /** A copy of the held compound: changing it leaves the component as it was. */
    public class_2487 method_57461() {
        return nbt.method_10553();
    }
}
