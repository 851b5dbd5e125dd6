// Stand-in for Minecraft's axe item (class_1743): only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1743 extends class_1792 {
    public static Map<class_2248, class_2248> field_7898 = new HashMap<>();

    public class_1743(class_1792.class_1793 settings) {
        super(settings);
    }
}
