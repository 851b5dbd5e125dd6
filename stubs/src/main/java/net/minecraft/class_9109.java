// Stand-in for Minecraft's projectile deflection (class_9109): what happens to a projectile an entity turns away.
package net.minecraft;

@FunctionalInterface
public interface class_9109 {
    class_9109 NONE = (projectile, deflector, random) -> { };
    // Sends the projectile back the way it came, slowed.
    class_9109 field_48348 = (projectile, deflector, random) -> {
        projectile.method_18799(projectile.method_18798().method_1021(-0.5));
        projectile.field_6007 = true;
    };

    void deflect(class_1676 projectile, class_1297 deflector, class_5819 random);
}
