// Stand-in for Minecraft's damage source (class_1282): a damage type with the entity that dealt it and the one behind it.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public String method_5525() {
        return type.comp_349().msgId();
    }

    /**
     * Always the plain key with only the killed entity's name, whereas the game adds the
     * attacker's or adversary's name, with .item or .player keys in some cases.
     */
    public class_2561 method_5506(class_1309 killed) {
        return class_2561.method_43469("death.attack." + method_5525(), killed.method_5476());
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
