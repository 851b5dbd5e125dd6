// Stand-in for Minecraft's criterion progress (class_178): only the members this mod calls.
package net.minecraft;

import java.time.Instant;

public class class_178 {
    private Instant obtained;

    public boolean method_784() {
        return obtained != null;
    }

    public void obtain() {
        obtained = Instant.now();
    }
}
