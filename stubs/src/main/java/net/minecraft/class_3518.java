// Stand-in for Minecraft's JSON helpers (class_3518): only the members this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class class_3518 {
    private class_3518() {
    }

    public static boolean method_15258(JsonObject object, String name, boolean fallback) {
        return object.has(name) ? primitive(object, name).getAsBoolean() : fallback;
    }

    public static float method_15277(JsonObject object, String name, float fallback) {
        return object.has(name) ? method_15259(object, name) : fallback;
    }

    /** Throws when the member is missing or not a number. */
    public static float method_15259(JsonObject object, String name) {
        JsonElement element = primitive(object, name);
        if (!element.getAsJsonPrimitive().isNumber()) throw new JsonParseException("Expected " + name + " to be a number");
        return element.getAsFloat();
    }

    private static JsonElement primitive(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Throws JsonParseException, while the game's helper throws its subclass
        // JsonSyntaxException, so a catch for that subclass misses these.
        if (element == null || !element.isJsonPrimitive()) throw new JsonParseException("Missing " + name);
        return element;
    }
}
