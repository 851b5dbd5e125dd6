// Stand-in for Minecraft's build-height view (class_5539): only the members this mod calls.
package net.minecraft;

/** A vertical range of 16-block sections, from a bottom Y for a height. */
public interface class_5539 {
    int method_31607();

    int method_31605();

    default int method_31600() {
        return method_31607() + method_31605();
    }

    default boolean method_31601(int y) {
        return y < method_31607() || y >= method_31600();
    }

    default boolean method_31606(class_2338 pos) {
        return method_31601(pos.method_10264());
    }

    /** Index of the section holding the block Y. */
    default int method_31602(int y) {
        return method_31603(y >> 4);
    }

    /** Index of the section with the given section coordinate. */
    default int method_31603(int sectionY) {
        return sectionY - (method_31607() >> 4);
    }

    /** Section coordinate of the section index. */
    default int method_31604(int index) {
        return index + (method_31607() >> 4);
    }
}
