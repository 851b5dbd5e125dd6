// Stand-in for Minecraft's menu property (class_3915): only the members this mod calls.
package net.minecraft;

public abstract class class_3915 {
    public abstract int method_17407();

    public abstract void method_17404(int value);

    public static class_3915 method_17403() {
        return new class_3915() {
            private int value;

            public int method_17407() {
                return value;
            }

            public void method_17404(int value) {
                this.value = value;
            }
        };
    }
}
