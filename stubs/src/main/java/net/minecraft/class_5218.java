// Stand-in for Minecraft's well-known path inside a world save (class_5218): only the members this mod calls.
package net.minecraft;

public class class_5218 {
    /** The save folder itself. */
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    public class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    public String method_27423() {
        return relativePath;
    }
}
