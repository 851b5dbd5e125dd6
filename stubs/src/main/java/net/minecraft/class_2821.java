// Stand-in for Minecraft's generation-time wrapper around an already finished chunk (class_2821): only the members this mod calls.
package net.minecraft;

public class class_2821 extends class_2839 {
    private final class_2818 wrapped;

    public class_2821(class_2818 wrapped) {
        // Writes go to unread sections here; Minecraft's wrapper drops or forwards them.
        super(wrapped.method_12004(), class_2843.field_12950, wrapped, null, wrapped.method_39299());
        this.wrapped = wrapped;
    }

    public class_2818 method_12240() {
        return wrapped;
    }

    @Override
    public class_2806 method_12009() {
        return wrapped.method_12009();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return wrapped.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return wrapped.method_8321(pos);
    }
}
