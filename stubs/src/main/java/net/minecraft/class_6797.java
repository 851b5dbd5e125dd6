// Stand-in for Minecraft's placement modifier (class_6797): only the members this mod calls.
package net.minecraft;

import java.util.stream.Stream;

public abstract class class_6797 {
    public abstract Stream<class_2338> positions(class_5281 level, class_5819 random, class_2338 pos);
}
