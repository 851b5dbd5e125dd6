/*
 * Declares each sound event the mod plays as a static field, registering it in the sound event
 * registry while the class loads; initialize() exists only to trigger that load. Each field passes
 * a dotted name to register, which prefixes the_sift and builds the event from that same id, so
 * the field's name string, its registry id and the event's own id agree. The client finds the
 * sound files through matching keys in assets/the_sift/sounds.json. TheSiftModTest expects exactly
 * 69 the_sift sound events, the number of fields here, so adding or removing one means changing
 * that count.
 */
package evvomex.thesift.sound;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Sound events, each under the_sift:<category>.<source>.<event>; assets/the_sift/sounds.json lists them. */
public final class ModSounds {
    /**
     * Emptying and filling sounds for the ichor bottle and bucket; the first one's id is
     * the_sift:item.ichor_bottle.empty.
     */
    public static final class_3414 ICHOR_BOTTLE_EMPTY = register("item.ichor_bottle.empty");
    public static final class_3414 ICHOR_BOTTLE_FILL = register("item.ichor_bottle.fill");
    public static final class_3414 ICHOR_BUCKET_EMPTY = register("item.ichor_bucket.empty");
    public static final class_3414 ICHOR_BUCKET_FILL = register("item.ichor_bucket.fill");
    /**
     * Monarch mob sounds; its projectile has its own launch, loop and explode events under
     * entity.monarch_projectile, a separate source from the mob.
     */
    public static final class_3414 MONARCH_AMBIENT = register("entity.monarch.ambient");
    public static final class_3414 MONARCH_ATTACK = register("entity.monarch.attack");
    public static final class_3414 MONARCH_DASH = register("entity.monarch.dash");
    public static final class_3414 MONARCH_DEATH = register("entity.monarch.death");
    public static final class_3414 MONARCH_HURT = register("entity.monarch.hurt");
    public static final class_3414 MONARCH_PROJECTILE_EXPLODE = register("entity.monarch_projectile.explode");
    public static final class_3414 MONARCH_PROJECTILE_LAUNCH = register("entity.monarch_projectile.launch");
    public static final class_3414 MONARCH_PROJECTILE_LOOP = register("entity.monarch_projectile.loop");
    public static final class_3414 MONARCH_STEP = register("entity.monarch.step");
    /**
     * The jukebox song the_sift:wellspring, which the music disc item refers to, resolves to this
     * event; AdvancementsTest checks that it is this very instance.
     */
    public static final class_3414 MUSIC_DISC_WELLSPRING = register("music_disc.wellspring");
    /**
     * Nester has both an aggressive and an enraged event besides its ambient, attack, hurt, death
     * and step ones.
     */
    public static final class_3414 NESTER_AGGRESSIVE = register("entity.nester.aggressive");
    public static final class_3414 NESTER_AMBIENT = register("entity.nester.ambient");
    public static final class_3414 NESTER_ATTACK = register("entity.nester.attack");
    public static final class_3414 NESTER_DEATH = register("entity.nester.death");
    public static final class_3414 NESTER_ENRAGED = register("entity.nester.enraged");
    public static final class_3414 NESTER_HURT = register("entity.nester.hurt");
    public static final class_3414 NESTER_STEP = register("entity.nester.step");
    public static final class_3414 NUZZLE_AMBIENT = register("entity.nuzzle.ambient");
    public static final class_3414 NUZZLE_DEATH = register("entity.nuzzle.death");
    public static final class_3414 NUZZLE_HURT = register("entity.nuzzle.hurt");
    public static final class_3414 NUZZLE_STEP = register("entity.nuzzle.step");
    public static final class_3414 POLLINATOR_AGGRESSIVE = register("entity.pollinator.aggressive");
    public static final class_3414 POLLINATOR_AMBIENT = register("entity.pollinator.ambient");
    public static final class_3414 POLLINATOR_DEATH = register("entity.pollinator.death");
    /**
     * Sounds of the pollinator's drool projectile (fire, land and explosion) live under their own
     * entity.pollinator_drool source.
     */
    public static final class_3414 POLLINATOR_DROOL_EXPLOSION = register("entity.pollinator_drool.explosion");
    public static final class_3414 POLLINATOR_DROOL_FIRE = register("entity.pollinator_drool.fire");
    public static final class_3414 POLLINATOR_DROOL_LAND = register("entity.pollinator_drool.land");
    public static final class_3414 POLLINATOR_EXHALE = register("entity.pollinator.exhale");
    public static final class_3414 POLLINATOR_HURT = register("entity.pollinator.hurt");
    public static final class_3414 POLLINATOR_INHALE = register("entity.pollinator.inhale");
    public static final class_3414 POLLINATOR_RUN = register("entity.pollinator.run");
    public static final class_3414 POLLINATOR_STEP = register("entity.pollinator.step");
    public static final class_3414 ROYAL_SCULK_ACTIVATE = register("block.royal_sculk.activate");
    public static final class_3414 ROYAL_SCULK_DEACTIVATE = register("block.royal_sculk.deactivate");
    /**
     * Scavenger has a movement event instead of a step one, and its projectile has launch, loop
     * and explode events like the monarch's.
     */
    public static final class_3414 SCAVENGER_AMBIENT = register("entity.scavenger.ambient");
    public static final class_3414 SCAVENGER_DEATH = register("entity.scavenger.death");
    public static final class_3414 SCAVENGER_HURT = register("entity.scavenger.hurt");
    public static final class_3414 SCAVENGER_MOVEMENT = register("entity.scavenger.movement");
    public static final class_3414 SCAVENGER_PROJECTILE_EXPLODE = register("entity.scavenger_projectile.explode");
    public static final class_3414 SCAVENGER_PROJECTILE_LAUNCH = register("entity.scavenger_projectile.launch");
    public static final class_3414 SCAVENGER_PROJECTILE_LOOP = register("entity.scavenger_projectile.loop");
    public static final class_3414 SEEDLING_AGGRESSIVE = register("entity.seedling.aggressive");
    public static final class_3414 SEEDLING_AMBIENT = register("entity.seedling.ambient");
    public static final class_3414 SEEDLING_ATTACK = register("entity.seedling.attack");
    public static final class_3414 SEEDLING_DEATH = register("entity.seedling.death");
    public static final class_3414 SEEDLING_HURT = register("entity.seedling.hurt");
    public static final class_3414 SEEDLING_OPEN_MOUTH = register("entity.seedling.open_mouth");
    public static final class_3414 SEEDLING_RUN = register("entity.seedling.run");
    public static final class_3414 SEEDLING_STEP = register("entity.seedling.step");
    /**
     * Singer has only dig and emerge events here, with no ambient, hurt or death sound.
     */
    public static final class_3414 SINGER_DIG = register("entity.singer.dig");
    public static final class_3414 SINGER_EMERGE = register("entity.singer.emerge");
    public static final class_3414 SLABBER_AMBIENT = register("entity.slabber.ambient");
    public static final class_3414 SLABBER_DEATH = register("entity.slabber.death");
    public static final class_3414 SLABBER_HURT = register("entity.slabber.hurt");
    public static final class_3414 SLABBER_STEP = register("entity.slabber.step");
    /**
     * Soulshale is a block with its own break, hit, place and step sounds.
     */
    public static final class_3414 SOULSHALE_BREAK = register("block.soulshale.break");
    public static final class_3414 SOULSHALE_HIT = register("block.soulshale.hit");
    public static final class_3414 SOULSHALE_PLACE = register("block.soulshale.place");
    public static final class_3414 SOULSHALE_STEP = register("block.soulshale.step");
    public static final class_3414 STALKER_AMBIENT = register("entity.stalker.ambient");
    public static final class_3414 STALKER_ATTACK = register("entity.stalker.attack");
    public static final class_3414 STALKER_DASH = register("entity.stalker.dash");
    public static final class_3414 STALKER_DEATH = register("entity.stalker.death");
    public static final class_3414 STALKER_HURT = register("entity.stalker.hurt");
    public static final class_3414 STALKER_STEP = register("entity.stalker.step");

    private ModSounds() {}

    /**
     * Turns e.g. "entity.nester.hurt" into the_sift:entity.nester.hurt, registers an event made
     * from that id and returns the registered value for the field.
     */
    private static class_3414 register(String name) {
        // One id object names both the registry entry and the event, so the two cannot drift
        // apart.
        class_2960 id = class_2960.method_60655("the_sift", name);
        return ModRegistration.register(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /** Loads the class, which registers every sound event above. */
    public static void initialize() {
    }
}
