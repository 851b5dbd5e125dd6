// Stand-in for Minecraft's sniffer renderer (class_8190): only the members this mod calls.
package net.minecraft;

public class class_8190 extends class_897<class_8153> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/sniffer/sniffer.png");

    public class_8190(class_5617.class_5618 context) {
        super(context);
    }

    public class_2960 method_49350(class_8153 entity) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(class_8153 entity) {
        return method_49350(entity);
    }
}
