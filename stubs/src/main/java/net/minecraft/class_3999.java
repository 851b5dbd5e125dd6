// Stand-in for Minecraft's particle render sheet (class_3999): only the members this mod calls.
package net.minecraft;

public interface class_3999 {
    class_3999 field_17828 = new Sheet("PARTICLE_SHEET_OPAQUE");
    class_3999 field_17829 = new Sheet("PARTICLE_SHEET_TRANSLUCENT");

    record Sheet(String name) implements class_3999 {
    }
}
