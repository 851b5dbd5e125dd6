// Stand-in for Minecraft's level properties wrapper of a secondary level (class_27): only the members this mod calls.
package net.minecraft;

/** Reads and writes through to the wrapped properties. */
public class class_27 implements class_5268 {
    private final class_5268 properties;

    public class_27(class_5219 saveProperties, class_5268 properties) {
        this.properties = properties;
    }

    public long method_188() {
        return properties.method_188();
    }

    public long method_217() {
        return properties.method_217();
    }

    /**
     * Writes through to the wrapped properties, while Minecraft's wrapper ignores this and the
     * other setters below, so a secondary level there cannot change time or weather.
     */
    public void method_29035(long timeOfDay) {
        properties.method_29035(timeOfDay);
    }

    public boolean method_156() {
        return properties.method_156();
    }

    public void method_157(boolean raining) {
        properties.method_157(raining);
    }

    public boolean method_203() {
        return properties.method_203();
    }

    public void method_147(boolean thundering) {
        properties.method_147(thundering);
    }

    public int method_155() {
        return properties.method_155();
    }

    public void method_167(int ticks) {
        properties.method_167(ticks);
    }

    public int method_190() {
        return properties.method_190();
    }

    public void method_164(int ticks) {
        properties.method_164(ticks);
    }

    public int method_145() {
        return properties.method_145();
    }

    public void method_173(int ticks) {
        properties.method_173(ticks);
    }

    public class_1928 method_146() {
        return properties.method_146();
    }

    public class_1267 method_207() {
        return properties.method_207();
    }
}
