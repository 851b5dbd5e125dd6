// Stand-in for Minecraft's item (class_1792): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final int maxDamage;
    /** The components every stack of this item starts with. */
    final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
        this.components = settings.components;
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
    }

    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    public int method_7841() {
        return maxDamage;
    }

    /** Using the item in the air: nothing happens by default. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    /** Using the item on a block: nothing happens by default. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    /** Sound while drinking; none by default. */
    public class_3414 method_21831() {
        return null;
    }

    /** Finishing a use: the stack is kept unchanged by default. */
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
        return stack;
    }

    /** Extra tooltip lines: none by default. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** The block the player looks at within reach, from the eyes along the look vector. */
    protected static class_3965 method_7872(class_1937 level, class_1657 player, class_3959.class_242 fluids) {
        class_243 eyes = player.method_33571();
        class_243 end = eyes.method_1019(player.method_5828(1.0F).method_1021(player.method_55754()));
        return level.method_17742(new class_3959(eyes, end, class_3959.class_3960.field_17558, fluids, player));
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_4174 food;
        final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Makes the item food; eating is the game's. */
        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        /** Makes the item a disc that a jukebox accepts and plays the song of. */
        public class_1793 method_60745(class_5321<class_9793> song) {
            components.put(class_9334.field_52175, new class_9794(song));
            return this;
        }
    }

    public interface class_9635 {
    }
}
