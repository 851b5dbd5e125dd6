// Stand-in for Minecraft's stored level properties (class_31): only the members this mod calls.
package net.minecraft;

/** Time, weather, difficulty and game rules of a world, as plain values. */
public class class_31 implements class_5268, class_5219 {
    /**
     * Default rules kept in memory only; Minecraft's properties load rules, time and weather from
     * the saved level data.
     */
    private final class_1928 gameRules = new class_1928();
    private long time;
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;
    private int clearTime;
    private int rainTime;
    private int thunderTime;
    private class_1267 difficulty = class_1267.field_5802;

    public long method_188() {
        return time;
    }

    public long method_217() {
        return timeOfDay;
    }

    public void method_29034(long time) {
        this.time = time;
    }

    public void method_29035(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public boolean method_156() {
        return raining;
    }

    public void method_157(boolean raining) {
        this.raining = raining;
    }

    public boolean method_203() {
        return thundering;
    }

    public void method_147(boolean thundering) {
        this.thundering = thundering;
    }

    public int method_155() {
        return clearTime;
    }

    public void method_167(int ticks) {
        clearTime = ticks;
    }

    public int method_190() {
        return rainTime;
    }

    public void method_164(int ticks) {
        rainTime = ticks;
    }

    public int method_145() {
        return thunderTime;
    }

    public void method_173(int ticks) {
        thunderTime = ticks;
    }

    public class_1928 method_146() {
        return gameRules;
    }

    public class_1267 method_207() {
        return difficulty;
    }

    public void method_208(class_1267 difficulty) {
        this.difficulty = difficulty;
    }
}
