/*
 * Stores a separate day time and weather as saved level data, and LevelData routes a level's
 * weather, and optionally its time, through it. Time either ticks forward by one or follows a
 * SiftTideTransition, which setCommandTime starts and tick steps until it is done; setTime cancels
 * it. Every change is followed by method_80. Only the six plain fields are written and read, so a
 * loaded state never has an active transition.
 */
package evvomex.thesift.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_27;
import net.minecraft.class_5219;
import net.minecraft.class_5268;
import net.minecraft.class_7225;

/// Holds the Sift's independent clock and weather, saved with the level.
public final class SiftLevelState extends class_18 {
    /**
     * Pairs the no-argument constructor for a fresh state with load for a saved one.
     */
    public static final class_18.class_8645<SiftLevelState> FACTORY =
        new class_18.class_8645<>(SiftLevelState::new, SiftLevelState::load, null);

    long dayTime;
    int clearTime;
    int rainTime;
    int thunderTime;
    boolean raining;
    boolean thundering;
    private SiftTideTransition transition;

    private static SiftLevelState load(class_2487 tag, class_7225.class_7874 lookup) {
        var state = new SiftLevelState();
        state.dayTime = tag.method_10537("DayTime");
        state.clearTime = tag.method_10550("ClearTime");
        state.rainTime = tag.method_10550("RainTime");
        state.thunderTime = tag.method_10550("ThunderTime");
        state.raining = tag.method_10577("Raining");
        state.thundering = tag.method_10577("Thundering");
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10544("DayTime", this.dayTime);
        tag.method_10569("ClearTime", this.clearTime);
        tag.method_10569("RainTime", this.rainTime);
        tag.method_10569("ThunderTime", this.thunderTime);
        tag.method_10556("Raining", this.raining);
        tag.method_10556("Thundering", this.thundering);
        return tag;
    }

    public boolean isAnimating() {
        return transition != null;
    }

    /**
     * An active transition takes priority, so the clock does not also advance by one on that tick;
     * the transition is dropped on the tick it reports done, after its final time has been copied
     * into dayTime.
     */
    public void tick(boolean advanceTime) {
        if (transition != null) {
            dayTime = transition.advance();
            if (transition.done()) transition = null;
            this.method_80();
        } else if (advanceTime) {
            dayTime++;
            this.method_80();
        }
    }

    /// Jumps straight to the given time and discards any active transition.
    public void setTime(long tick) {
        transition = null;
        dayTime = tick;
        this.method_80();
    }

    /// Starts a gradual tide shift towards the given time.
    public void setCommandTime(long tick) {
        // The transition starts from the current dayTime and its first time() is applied at once;
        // if it is already done, it is cleared straight away and isAnimating returns false.
        transition = new SiftTideTransition(dayTime, tick);
        dayTime = transition.time();
        if (transition.done()) transition = null;
        this.method_80();
    }

    /// Level data whose weather always, and whose time when `sift` is set, is read from and written to the Sift's
    /// state.
    public static final class LevelData extends class_27 {
        private final SiftLevelState state;
        private final boolean sift;

        public LevelData(class_5219 original, class_5268 data, SiftLevelState state, boolean sift) {
            super(original, data);
            this.state = state;
            this.sift = sift;
        }

        /**
         * Without sift, this sets the time directly through the parent, with no transition
         * involved.
         */
        public void setCommandTime(long ticks) {
            if (sift) state.setCommandTime(ticks);
            else super.method_29035(ticks);
        }

        @Override
        public long method_217() {
            // During a tide shift this returns the in-between time, not the target.
            return sift ? state.dayTime : super.method_217();
        }

        @Override
        public void method_29035(long ticks) {
            if (sift) state.setTime(ticks);
        }

        /**
         * The weather getters and setters ignore sift, so levels built over the same state share
         * one weather; each setter calls method_80 after the write.
         */
        @Override
        public int method_155() {
            return state.clearTime;
        }

        @Override
        public void method_167(int time) {
            state.clearTime = time;
            state.method_80();
        }

        @Override
        public int method_190() {
            return state.rainTime;
        }

        @Override
        public void method_164(int time) {
            state.rainTime = time;
            state.method_80();
        }

        @Override
        public int method_145() {
            return state.thunderTime;
        }

        @Override
        public void method_173(int time) {
            state.thunderTime = time;
            state.method_80();
        }

        @Override
        public boolean method_156() {
            return state.raining;
        }

        @Override
        public void method_157(boolean raining) {
            state.raining = raining;
            state.method_80();
        }

        @Override
        public boolean method_203() {
            return state.thundering;
        }

        @Override
        public void method_147(boolean thundering) {
            state.thundering = thundering;
            state.method_80();
        }
    }
}
