package evvomex.thesift.entity;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.map.SiftExplorationMaps;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

/// The Singer's bartering: it takes a soul block and hands back a random gift.
public final class SingerBarter {
    private SingerBarter() {}

    /// Using a soul block on the Singer starts a barter; the block is used up unless the player is in creative.
    public static class_1269 interact(SingerEntity singer, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Any other item returns field_5811. A soul block always returns field_5812, even when no
        // barter starts. The block is only consumed in a class_3218 world.
        if (!stack.method_31574(ModBlocks.SOUL_BLOCK.method_8389())) return class_1269.field_5811;
        if (!singer.canBarter()) return class_1269.field_5812;
        if (singer.method_37908() instanceof class_3218) {
            singer.beginBarter(player instanceof class_3222 sp ? sp : null, player.method_19538());
            if (!player.method_7337()) stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    /// A dropped soul block is taken one at a time and starts a barter with its thrower, if any.
    public static void pickUp(SingerEntity singer, class_1542 itemEntity) {
        if (!singer.canBarter() || !itemEntity.method_5805()) return;
        if (!itemEntity.method_6983().method_31574(ModBlocks.SOUL_BLOCK.method_8389())) return;
        class_3222 thrower = itemEntity.method_24921() instanceof class_3222 sp ? sp : null;
        // Without a class_3222 thrower, the gift is aimed at the dropped item's position.
        singer.beginBarter(thrower, thrower != null ? thrower.method_19538() : itemEntity.method_19538());
        singer.method_6103(itemEntity, 1);
        itemEntity.method_6983().method_7934(1);
        // An emptied entity is removed; otherwise its remaining stack is set back as a copy.
        if (itemEntity.method_6983().method_7960()) itemEntity.method_31472();
        else itemEntity.method_6979(itemEntity.method_6983().method_7972());
    }

    /// Throws the rolled gift out towards [aim] and grants the advancement to the player, if any.
    public static void reward(SingerEntity singer, class_3218 world, class_3222 player, class_243 aim) {
        class_1799 reward = rollReward(singer, world);

        class_243 dir = aim.method_1020(singer.method_19538()).method_18805(1, 0, 1);
        // If the aim sits almost on the Singer, the flattened direction is near zero (length under
        // about 0.03) and could not be normalized, so the Singer's own facing is used instead.
        if (dir.method_1027() < 1.0E-3) dir = singer.method_5720().method_18805(1, 0, 1);
        dir = dir.method_1029();

        class_1542 drop = new class_1542(world,
                singer.method_23317() + dir.field_1352 * 0.6, singer.method_23318() + 1.2,
                singer.method_23321() + dir.field_1350 * 0.6, reward);
        drop.method_18799(dir.method_1021(0.3).method_1031(0, 0.2, 0));
        drop.method_6988();
        world.method_8649(drop);

        // The player is null when a dropped block had no class_3222 thrower.
        if (player != null) ModAdvancements.award(player, "the_sift/pitch_perfect");
    }

    /// Rolls one of 200 weighted outcomes.
    private static class_1799 rollReward(SingerEntity singer, class_3218 world) {
        return chooseReward(singer.method_59922().method_43048(200), singer.method_59922(), world,
                singer.method_24515());
    }

    /// Walks the weighted table: each entry subtracts its weight from the roll until it drops below zero.
    /// Single items still draw from the random so the sequence matches the ranged entries.
    private static class_1799 chooseReward(int roll, class_5819 random, class_3218 world, class_2338 origin) {
        // The roll must be in [0, 200) for the weights to match the 200 in rollReward; a changed
        // weight shifts every later entry and the fallback's share.
        roll -= 24; if (roll < 0) return new class_1799(class_1802.field_8773, 1 + random.method_43048(2));
        roll -= 14; if (roll < 0) return new class_1799(class_1802.field_41946, 1 + random.method_43048(1));
        roll -= 14; if (roll < 0) return new class_1799(class_1802.field_22019, 1 + random.method_43048(4));
        roll -= 3;  if (roll < 0) return new class_1799(ModItems.MUSIC_DISC_WELLSPRING, 1 + random.method_43048(1));
        roll -= 14; if (roll < 0) return new class_1799(class_1802.field_8494, 1 + random.method_43048(2));
        roll -= 8;  if (roll < 0) return new class_1799(class_1802.field_8317, 2 + random.method_43048(3));
        roll -= 8;  if (roll < 0) return new class_1799(class_1802.field_8309, 4 + random.method_43048(5));
        roll -= 10; if (roll < 0) return new class_1799(class_1802.field_8567, 4 + random.method_43048(11));
        roll -= 10; if (roll < 0) return new class_1799(class_1802.field_8179, 4 + random.method_43048(9));
        roll -= 8;  if (roll < 0) return new class_1799(class_1802.field_22020, 1 + random.method_43048(1));
        roll -= 12; if (roll < 0) return new class_1799(class_1802.field_8536, 4 + random.method_43048(9));
        roll -= 6;  if (roll < 0) return new class_1799(class_1802.field_20399, 2 + random.method_43048(5));
        roll -= 5;  if (roll < 0) return new class_1799(class_1802.field_8710, 1 + random.method_43048(1));
        roll -= 5;  if (roll < 0) return new class_1799(class_1802.field_38746, 1 + random.method_43048(3));
        roll -= 6;  if (roll < 0) return new class_1799(class_1802.field_8793, 3 + random.method_43048(10));
        roll -= 4;  if (roll < 0) return new class_1799(class_1802.field_8448, 1 + random.method_43048(3));
        roll -= 8;  if (roll < 0) return SoulAbsorption.book(world.method_30349(), 1 + random.method_43048(2));
        roll -= 6;  if (roll < 0) return campMap(world, origin, random);
        roll -= 10; if (roll < 0) return new class_1799(class_1802.field_8705, 1 + random.method_43048(1));
        roll -= 6;  if (roll < 0) return new class_1799(class_1802.field_46249, 4 + random.method_43048(5));
        roll -= 6;  if (roll < 0) return new class_1799(class_1802.field_27071, 3 + random.method_43048(6));
        // The weights above sum to 187, so rolls 187 to 199 (13 of 200) land here. For example,
        // roll 30 passes the first entry (30 - 24 = 6) and stops at the second (6 - 14 = -8).
        return new class_1799(class_1802.field_8055, 1 + random.method_43048(3));
    }

    /// A camp map – starting from a random kind of wastes / overgrown / coral and trying the others – with a plain fallback.
    private static class_1799 campMap(class_3218 world, class_2338 origin, class_5819 random) {
        SiftExplorationMaps.Kind[] kinds = {
                SiftExplorationMaps.Kind.WASTES, SiftExplorationMaps.Kind.OVERGROWN, SiftExplorationMaps.Kind.CORAL};
        // The rotation starts at a random kind. For example, first = 2 tries CORAL, then WASTES,
        // then OVERGROWN.
        int first = random.method_43048(kinds.length);
        for (int i = 0; i < kinds.length; i++) {
            class_1799 map = SiftExplorationMaps.create(world, kinds[(first + i) % kinds.length], origin);
            if (!map.method_7960()) return map;
        }
        // If every kind gives an empty map, this returns the same item as the table's last entry,
        // with a fresh count.
        return new class_1799(class_1802.field_8055, 1 + random.method_43048(3));
    }
}
