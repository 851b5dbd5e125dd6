// Stand-in for Minecraft's random integer provider (class_6017): only the members this mod calls.
package net.minecraft;

public abstract class class_6017 {
    public abstract int sample(class_5819 random);
}
