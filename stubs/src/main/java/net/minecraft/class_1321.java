// Stand-in for Minecraft's tameable animal (class_1321): owner, tamed flag and sitting pose; only the members this mod calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID owner;
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_6181() {
        return owner != null;
    }

    // Tames this animal for the player.
    public void method_6170(class_1657 player) {
        // Only records the owner's id, unlike Minecraft, which also grants the tame advancement to
        // a server player.
        owner = player.method_5667();
    }

    public boolean method_6171(class_1309 entity) {
        return owner != null && owner.equals(entity.method_5667());
    }

    public boolean method_24345() {
        return sitting;
    }

    public void method_24346(boolean sitting) {
        this.sitting = sitting;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (owner != null) nbt.method_10582("Owner", owner.toString());
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        owner = nbt.method_10545("Owner") ? UUID.fromString(nbt.method_10558("Owner")) : null;
        sitting = nbt.method_10577("Sitting");
    }
}
