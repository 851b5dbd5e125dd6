// Stand-in for Minecraft's client instance (class_310): level, player, screen, options, renderers, sound
// manager, window and framebuffer, without a window or OpenGL. `new class_310()` becomes the instance.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public static final boolean field_1703 = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_1297 field_1719;
    public final class_315 field_1690 = new class_315();
    public final class_761 field_1769 = new class_761();
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041(854, 480);
    private final class_276 framebuffer = new class_6367(854, 480, true, field_1703);
    private final Map<class_2960, class_1059> atlases = new HashMap<>();
    private float tickDelta;
    /**
     * The freeze flag is ignored and the delta set through setTickDelta is always returned.
     */
    private final class_9779 renderTickCounter = ignoreFreeze -> tickDelta;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Replaces the screen: the old one is told it was removed, the new one is initialised at the window size. */
    public void method_1507(class_437 screen) {
        // A null screen stays null here, unlike Minecraft, which swaps in the title screen when no
        // world is loaded and the death screen when the player is dead.
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null) old.method_25432();
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** One client tick: the screen ticks, sounds tick, then the end-of-tick event fires. */
    public void method_1574() {
        if (field_1755 != null) field_1755.method_25393();
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_1297 method_1560() {
        return field_1719;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_9779 method_60646() {
        return renderTickCounter;
    }

    public void setTickDelta(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public class_1059 getAtlas(class_2960 id) {
        return atlases.computeIfAbsent(id, class_1059::new);
    }

    public Function<class_2960, class_1058> method_1549(class_2960 atlasId) {
        return getAtlas(atlasId)::method_4608;
    }
}
