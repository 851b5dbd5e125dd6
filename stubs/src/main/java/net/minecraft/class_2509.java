// Stand-in for Minecraft's NBT ops (class_2509): only the members this mod calls.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    public class_2520 createString(String value) {
        return new class_2520.Value(class_2520.STRING, value);
    }

    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2520.Value value && value.data() instanceof String text
                ? DataResult.success(text) : DataResult.error(() -> "Not a string: " + input);
    }

    /**
     * Keeps a byte, short, int, long or float as a tag of its own type, while Minecraft's ops
     * always make a double tag here.
     */
    public class_2520 createNumeric(Number value) {
        return class_2520.Value.of(value);
    }

    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2520.Value value && value.data() instanceof Number number
                ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
    }

    public class_2520 createList(List<class_2520> values) {
        class_2499 list = new class_2499();
        list.addAll(values);
        return list;
    }

    public DataResult<List<class_2520>> getList(class_2520 input) {
        return input instanceof class_2499 list ? DataResult.success(list) : DataResult.error(() -> "Not a list: " + input);
    }

    public class_2520 createMap(Map<String, class_2520> values) {
        class_2487 compound = new class_2487();
        values.forEach(compound::method_10566);
        return compound;
    }

    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        Map<String, class_2520> map = new LinkedHashMap<>();
        for (String key : compound.method_10541()) {
            map.put(key, compound.method_10580(key));
        }
        return DataResult.success(map);
    }
}
