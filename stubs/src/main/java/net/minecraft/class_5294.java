// Stand-in for Minecraft's dimension sky/fog effects (class_5294): only the members this mod calls.
package net.minecraft;

public abstract class class_5294 {
    private final float cloudsHeight;
    private final boolean alternateSkyColor;
    private final class_5401 skyType;
    private final boolean brightenLighting;
    private final boolean darkened;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting,
                      boolean darkened) {
        this.cloudsHeight = cloudsHeight;
        this.alternateSkyColor = alternateSkyColor;
        this.skyType = skyType;
        this.brightenLighting = brightenLighting;
        this.darkened = darkened;
    }

    public float method_28108() {
        return cloudsHeight;
    }

    public abstract class_243 method_28112(class_243 color, float sunHeight);

    public abstract boolean method_28110(int camX, int camY);

    public abstract float[] method_28109(float skyAngle, float tickDelta);

    /**
     * Only one sky type is defined here, while the game's enum has others as well.
     */
    public enum class_5401 {
        field_25640
    }
}
