// Stand-in for Minecraft's damage source factory (class_8109): sources of the built-in damage types of a level.
package net.minecraft;

public class class_8109 {
    private final class_5455 registries;

    public class_8109(class_5455 registries) {
        this.registries = registries;
    }

    // The built-in type under the key; it is registered on first use when no data provided it.
    private class_6880<class_8110> type(String path) {
        class_5321<class_8110> key = class_8111.key(path);
        class_2378<class_8110> registry = registries.method_30530(class_7924.field_42534);
        // A damage type missing from the registry is registered here with exhaustion 0.1, whereas
        // Minecraft throws when the damage type registry lacks the key.
        if (registry.method_40264(key).isEmpty()) class_2378.method_39197(registry, key, new class_8110(path, 0.1F));
        return registry.method_40290(key);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(type("player_attack"), attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282(type("mob_attack"), attacker);
    }

    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return new class_1282(type("thrown"), source, attacker);
    }

    public class_1282 method_48827() {
        return new class_1282(type("fall"));
    }

    public class_1282 method_48831() {
        return new class_1282(type("magic"));
    }

    public class_1282 method_51847() {
        return new class_1282(type("generic_kill"));
    }
}
