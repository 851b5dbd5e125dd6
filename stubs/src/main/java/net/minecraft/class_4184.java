// Stand-in for Minecraft's camera (class_4184): position and the fluid it is in.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private class_5636 submersionType = class_5636.field_27888;

    public class_243 method_19326() {
        return pos;
    }

    public void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_5636 method_19334() {
        // Whatever was set last; Minecraft works it out from the fluid at the camera.
        return submersionType;
    }

    public void setSubmersionType(class_5636 type) {
        submersionType = type;
    }
}
