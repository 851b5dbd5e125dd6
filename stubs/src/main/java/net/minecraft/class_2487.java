// Stand-in for Minecraft's NBT compound (class_2487): only the members this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() {
        return COMPOUND;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** A copy whose nested compounds are copies too. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        // Lists and arrays are shared with the copy here, while the game's copy duplicates every
        // element.
        entries.forEach((key, value) -> copy.entries.put(key, value instanceof class_2487 compound ? compound.method_10553() : value));
        return copy;
    }

    private byte type(String key) {
        class_2520 value = entries.get(key);
        return value == null ? 0 : value.method_10711();
    }

    /** Type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        int actual = type(key);
        return actual == type || type == 99 && actual >= BYTE && actual <= DOUBLE;
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value value && value.data() instanceof Number number ? number : 0;
    }

    private <A> A array(String key, byte type, A empty) {
        @SuppressWarnings("unchecked")
        A result = entries.get(key) instanceof Value value && value.type() == type ? (A) value.data() : empty;
        return result;
    }

    private void putByte(String key, byte value) {
        entries.put(key, Value.of(value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, Value.of(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, Value.of(value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, Value.of(value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, Value.of(value));
    }

    public void method_10556(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new Value(STRING, value));
    }

    public void method_10539(String key, int[] value) {
        entries.put(key, new Value(INT_ARRAY, value));
    }

    public void method_10564(String key, long[] value) {
        entries.put(key, new Value(LONG_ARRAY, value));
    }

    private byte getByte(String key) {
        return number(key).byteValue();
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return getByte(key) != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value value && value.data() instanceof String text ? text : "";
    }

    public int[] method_10561(String key) {
        return array(key, INT_ARRAY, new int[0]);
    }

    public long[] method_10565(String key) {
        return array(key, LONG_ARRAY, new long[0]);
    }

    /** The list under the key when its elements have the given type (an empty list matches any type). */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && entries.equals(compound.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Prints the backing map, not the game's bracketed NBT text form.
        return entries.toString();
    }
}
