// Stand-in for Minecraft's fluid (class_3611): a fluid type with its state definition; only the members this mod calls.
package net.minecraft;

public abstract class class_3611 {
    protected final class_2689<class_3611, class_3610> field_17781;
    private final class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        method_15775(builder);
        this.field_17781 = builder.method_11668(class_3610::new);
        this.defaultState = field_17781.method_11664();
    }

    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
    }

    public final class_3610 method_15785() {
        return defaultState;
    }

    public boolean method_15780(class_3611 fluid) {
        return fluid == this;
    }

    public abstract class_1792 method_15774();

    public abstract boolean method_15793(class_3610 state);

    public abstract int method_15779(class_3610 state);

    protected abstract class_2680 method_15790(class_3610 state);

    protected void method_15776(class_1937 world, class_2338 pos, class_3610 state, class_5819 random) {
    }
}
