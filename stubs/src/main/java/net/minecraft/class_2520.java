// Stand-in for Minecraft's NBT element (class_2520): only the members this mod calls.
package net.minecraft;

public interface class_2520 {
    byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9,
            COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12;

    byte method_10711();

    /** A number, string or array element: its type id and its Java value. */
    record Value(byte type, Object data) implements class_2520 {
        public byte method_10711() {
            return type;
        }

        public static Value of(Number number) {
            if (number instanceof Byte) return new Value(BYTE, number);
            if (number instanceof Short) return new Value(SHORT, number);
            if (number instanceof Integer) return new Value(INT, number);
            if (number instanceof Long) return new Value(LONG, number);
            if (number instanceof Float) return new Value(FLOAT, number);
            return new Value(DOUBLE, number.doubleValue());
        }

        @Override
        public String toString() {
            // Quotes a string without escaping quotes or backslashes inside it, while Minecraft's
            // string tag escapes them.
            return data instanceof String s ? '"' + s + '"' : String.valueOf(data);
        }
    }
}
