// Stand-in for Minecraft's NBT file reader and writer (class_2507): only the members this mod calls.
// Files use the gzip-compressed binary NBT format: a type byte, a name and the payload per element.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {
    }

    public static class_2487 method_10629(InputStream input, class_2505 quota) throws IOException {
        DataInputStream data = new DataInputStream(new FilterInputStream(new GZIPInputStream(input)) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) quota.add(1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                if (n > 0) quota.add(n);
                return n;
            }
        });
        if (data.readByte() != class_2520.COMPOUND) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (class_2487) read(data, class_2520.COMPOUND);
    }

    public static void method_10634(class_2487 nbt, OutputStream output) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(output))) {
            data.writeByte(class_2520.COMPOUND);
            data.writeUTF("");
            write(data, nbt);
        }
    }

    private static class_2520 read(DataInput in, byte type) throws IOException {
        switch (type) {
            case class_2520.BYTE: return class_2520.Value.of(in.readByte());
            case class_2520.SHORT: return class_2520.Value.of(in.readShort());
            case class_2520.INT: return class_2520.Value.of(in.readInt());
            case class_2520.LONG: return class_2520.Value.of(in.readLong());
            case class_2520.FLOAT: return class_2520.Value.of(in.readFloat());
            case class_2520.DOUBLE: return class_2520.Value.of(in.readDouble());
            case class_2520.STRING: return new class_2520.Value(type, in.readUTF());
            case class_2520.BYTE_ARRAY: {
                byte[] values = new byte[in.readInt()];
                in.readFully(values);
                return new class_2520.Value(type, values);
            }
            case class_2520.INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new class_2520.Value(type, values);
            }
            case class_2520.LONG_ARRAY: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new class_2520.Value(type, values);
            }
            case class_2520.LIST: {
                byte elementType = in.readByte();
                int length = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < length; i++) list.add(read(in, elementType));
                return list;
            }
            // Nesting depth is not tracked here, unlike the game, whose size tracker stops reads
            // nested too deeply.
            case class_2520.COMPOUND: {
                class_2487 compound = new class_2487();
                for (byte entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(in, entryType));
                }
                return compound;
            }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    private static void write(DataOutput out, class_2520 element) throws IOException {
        if (element instanceof class_2487 compound) {
            for (String key : compound.method_10541()) {
                class_2520 value = compound.method_10580(key);
                out.writeByte(value.method_10711());
                out.writeUTF(key);
                write(out, value);
            }
            out.writeByte(0);
        } else if (element instanceof class_2499 list) {
            out.writeByte(list.method_10601());
            out.writeInt(list.size());
            for (class_2520 value : list) write(out, value);
        } else if (element instanceof class_2520.Value value) {
            Object data = value.data();
            switch (value.type()) {
                case class_2520.BYTE -> out.writeByte(((Number) data).byteValue());
                case class_2520.SHORT -> out.writeShort(((Number) data).shortValue());
                case class_2520.INT -> out.writeInt(((Number) data).intValue());
                case class_2520.LONG -> out.writeLong(((Number) data).longValue());
                case class_2520.FLOAT -> out.writeFloat(((Number) data).floatValue());
                case class_2520.DOUBLE -> out.writeDouble(((Number) data).doubleValue());
                case class_2520.STRING -> out.writeUTF((String) data);
                case class_2520.BYTE_ARRAY -> {
                    byte[] values = (byte[]) data;
                    out.writeInt(values.length);
                    out.write(values);
                }
                case class_2520.INT_ARRAY -> {
                    int[] values = (int[]) data;
                    out.writeInt(values.length);
                    for (int v : values) out.writeInt(v);
                }
                case class_2520.LONG_ARRAY -> {
                    long[] values = (long[]) data;
                    out.writeInt(values.length);
                    for (long v : values) out.writeLong(v);
                }
                default -> throw new IOException("Unknown NBT type " + value.type());
            }
        } else {
            throw new IOException("Cannot write NBT element " + element);
        }
    }
}
