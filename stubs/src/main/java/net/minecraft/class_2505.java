// Stand-in for Minecraft's NBT read quota (class_2505): only the members this mod calls.
package net.minecraft;

public class class_2505 {
    private final long maxBytes;
    private long readBytes;

    private class_2505(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public static class_2505 method_53899(long maxBytes) {
        return new class_2505(maxBytes);
    }

    /** Counts bytes read; going over the quota aborts the read. */
    void add(long bytes) {
        readBytes += bytes;
        if (readBytes > maxBytes) {
            // The game counts bytes allocated per tag and nesting depth instead of raw bytes read.
            throw new IllegalStateException("NBT data is larger than " + maxBytes + " bytes");
        }
    }
}
