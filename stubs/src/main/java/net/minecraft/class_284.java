// Stand-in for Minecraft's shader uniform (class_284): keeps the last values set.
package net.minecraft;

public class class_284 {
    private final String name;
    private float[] values = new float[0];

    public class_284(String name) {
        this.name = name;
    }

    public String method_35661() {
        return name;
    }

    /**
     * Stores it only; Minecraft's uniform also flags it for upload.
     */
    public void method_1251(float value) {
        values = new float[]{value};
    }

    public void method_1255(float x, float y) {
        values = new float[]{x, y};
    }

    public void method_1249(float x, float y, float z) {
        values = new float[]{x, y, z};
    }

    public float[] getValues() {
        return values.clone();
    }
}
