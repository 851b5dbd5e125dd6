// Stand-in for Minecraft's terrain loading screen (class_434): closes itself once the level is ready.
package net.minecraft;

import java.util.function.BooleanSupplier;

public class class_434 extends class_437 {
    private final BooleanSupplier levelReady;
    private final class_9678 reason;

    public class_434(BooleanSupplier levelReady, class_9678 reason) {
        super(class_2561.method_43471("multiplayer.downloadingTerrain"));
        this.levelReady = levelReady;
        this.reason = reason;
    }

    public class_9678 getReason() {
        return reason;
    }

    @Override
    public void method_25393() {
        // Only readiness closes it here; Minecraft also closes this screen after a fixed timeout.
        if (levelReady.getAsBoolean()) method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /** Why the level is being entered, which picks the background. */
    public enum class_9678 {
        field_51489
    }
}
