/*
 * A loading screen that draws the transition background with a centered title and dismisses
 * itself. method_25421 and method_25422 both return false. Each tick closes it when
 * SiftLoadingScreenState is no longer active or 30 seconds have passed since construction.
 */
package evvomex.thesift.client.loading;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class SiftTransitionScreen extends class_437 {
    private final long createdAtNanos = System.nanoTime();

    public SiftTransitionScreen() {
        super(class_2561.method_43471("multiplayer.downloadingTerrain"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
        SiftLoadingBackgroundRenderer.draw(graphics, this.field_22789, this.field_22790);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
    }

    @Override
    public void method_25393() {
        // The 30-second limit counts from this screen's creation, apart from the 35-second limit
        // SiftClientPortalTransition applies to the loading state.
        if (!SiftLoadingScreenState.isActive() || System.nanoTime() - createdAtNanos > 30_000_000_000L) {
            SiftLoadingScreenState.clear();
            // field_1755 is cleared only if this screen is still current, so a screen that
            // replaced it stays open.
            if (this.field_22787.field_1755 == this) {
                this.field_22787.method_1507(null);
            }
        }
    }
}
