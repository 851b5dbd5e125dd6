// Stand-in for Minecraft's pathfinding mob (class_1314): only the members this mod calls.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
    private boolean panicking;

    protected class_1314(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
    }

    // How much the mob likes a position; wandering prefers higher values.
    public float method_6144(class_2338 pos, class_4538 level) {
        return 0.0F;
    }

    /**
     * Reads the flag set through setPanicking, unlike Minecraft, which works it out from the mob's
     * brain or its running goals.
     */
    public boolean method_60953() {
        return panicking;
    }

    public void setPanicking(boolean panicking) {
        this.panicking = panicking;
    }
}
