// Stand-in for DataFixerUpper's JSON ops (JsonOps): the ops the host decodes its data files with.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading is stricter than DataFixerUpper's JsonOps: here a number is not accepted as a string,
 * nor a boolean as a number.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isString()
                ? DataResult.success(primitive.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isNumber()
                ? DataResult.success(primitive.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public JsonElement createList(List<JsonElement> values) {
        JsonArray list = new JsonArray();
        values.forEach(list::add);
        return list;
    }

    public DataResult<List<JsonElement>> getList(JsonElement input) {
        return input instanceof JsonArray list ? DataResult.success(new ArrayList<>(list.asList()))
                : DataResult.error(() -> "Not a list: " + input);
    }

    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject map = new JsonObject();
        values.forEach(map::add);
        return map;
    }

    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        return input instanceof JsonObject map ? DataResult.success(new LinkedHashMap<>(map.asMap()))
                : DataResult.error(() -> "Not an object: " + input);
    }
}
