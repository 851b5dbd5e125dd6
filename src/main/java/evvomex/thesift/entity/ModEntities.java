/*
 * Creates and registers every entity type of the mod under the the_sift namespace as static
 * fields. Each type is therefore registered, in declaration order, when this class first loads.
 * Each builder sets the factory, the spawn group and the hitbox, plus the eye height where the
 * entity class defines one. initialize then registers default attributes for every living mob and
 * ground spawn placement for the mobs that have a spawn check. Calling initialize also makes the
 * fields register first.
 */
package evvomex.thesift.entity;

import evvomex.thesift.platform.ModRegistration;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_9170;
import net.minecraft.class_1472;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Every entity type of the mod, with the attributes and spawn rules of its mobs. */
public final class ModEntities {
    /**
     * The monarch types, NESTER, POLLINATOR, SEEDLING, STALKER and SCAVENGER go into the monster
     * spawn group. SLABBER, NUZZLE, SINGER, DARK_SNIFFER and BLUB go into the creature group.
     * Everything else goes into the misc group.
     */
    public static final class_1299<MonarchEntity> MONARCH = register("monarch", class_1299.class_1300
            .method_5903(MonarchEntity::new, class_1311.field_6302)
            .method_17687(MonarchEntity.WIDTH, MonarchEntity.HEIGHT).method_55687(MonarchEntity.EYE_HEIGHT));
    /** Same class as MONARCH; the type alone makes it the echo. */
    public static final class_1299<MonarchEntity> MONARCH_ECHO = register("monarch_echo", class_1299.class_1300
            .method_5903(MonarchEntity::new, class_1311.field_6302)
            .method_17687(MonarchEntity.WIDTH, MonarchEntity.HEIGHT).method_55687(MonarchEntity.EYE_HEIGHT));
    public static final class_1299<NesterEntity> NESTER = register("nester", class_1299.class_1300
            .method_5903(NesterEntity::new, class_1311.field_6302)
            .method_17687(NesterEntity.WIDTH, NesterEntity.HEIGHT).method_55687(NesterEntity.EYE_HEIGHT));
    public static final class_1299<PollinatorEntity> POLLINATOR = register("pollinator", class_1299.class_1300
            .method_5903(PollinatorEntity::new, class_1311.field_6302)
            .method_17687(PollinatorEntity.WIDTH, PollinatorEntity.HEIGHT).method_55687(PollinatorEntity.EYE_HEIGHT));
    public static final class_1299<SeedlingEntity> SEEDLING = register("seedling", class_1299.class_1300
            .method_5903(SeedlingEntity::new, class_1311.field_6302)
            .method_17687(SeedlingEntity.WIDTH, SeedlingEntity.HEIGHT).method_55687(SeedlingEntity.EYE_HEIGHT));
    public static final class_1299<StalkerEntity> STALKER = register("stalker", class_1299.class_1300
            .method_5903(StalkerEntity::new, class_1311.field_6302)
            .method_17687(StalkerEntity.WIDTH, StalkerEntity.HEIGHT).method_55687(StalkerEntity.EYE_HEIGHT));
    public static final class_1299<ScavengerEntity> SCAVENGER = register("scavenger", class_1299.class_1300
            .method_5903(ScavengerEntity::new, class_1311.field_6302)
            .method_17687(ScavengerEntity.WIDTH, ScavengerEntity.HEIGHT).method_55687(ScavengerEntity.EYE_HEIGHT));
    public static final class_1299<SlabberEntity> SLABBER = register("slabber", class_1299.class_1300
            .method_5903(SlabberEntity::new, class_1311.field_6294)
            .method_17687(SlabberEntity.WIDTH, SlabberEntity.HEIGHT).method_55687(SlabberEntity.EYE_HEIGHT));
    public static final class_1299<NuzzleEntity> NUZZLE = register("nuzzle", class_1299.class_1300
            .method_5903(NuzzleEntity::new, class_1311.field_6294)
            .method_17687(NuzzleEntity.WIDTH, NuzzleEntity.HEIGHT).method_55687(NuzzleEntity.EYE_HEIGHT));
    public static final class_1299<SingerEntity> SINGER = register("singer", class_1299.class_1300
            .method_5903(SingerEntity::new, class_1311.field_6294)
            .method_17687(SingerEntity.WIDTH, SingerEntity.HEIGHT).method_55687(SingerEntity.EYE_HEIGHT));
    /**
     * The echo golem is in the misc group and has no spawn rule below, so here it comes only from
     * EchoGolemSummoning.
     */
    public static final class_1299<EchoGolemEntity> ECHO_GOLEM = register("echo_golem", class_1299.class_1300
            .method_5903(EchoGolemEntity::new, class_1311.field_17715)
            .method_17687(EchoGolemEntity.WIDTH, EchoGolemEntity.HEIGHT).method_55687(EchoGolemEntity.EYE_HEIGHT));
    public static final class_1299<DarkSnifferEntity> DARK_SNIFFER = register("dark_sniffer", class_1299.class_1300
            .method_5903(DarkSnifferEntity::new, class_1311.field_6294)
            .method_17687(DarkSnifferEntity.WIDTH, DarkSnifferEntity.HEIGHT).method_55687(DarkSnifferEntity.EYE_HEIGHT));
    public static final class_1299<BlubEntity> BLUB = register("blub", class_1299.class_1300
            .method_5903(BlubEntity::new, class_1311.field_6294)
            .method_17687(BlubEntity.WIDTH, BlubEntity.HEIGHT).method_55687(BlubEntity.EYE_HEIGHT));
    /**
     * RIFT and MINI_RIFT are plain entities and get no attributes below.
     */
    public static final class_1299<RiftEntity> RIFT = register("rift", class_1299.class_1300
            .method_5903(RiftEntity::new, class_1311.field_17715)
            .method_17687(RiftEntity.WIDTH, RiftEntity.HEIGHT).method_55687(RiftEntity.EYE_HEIGHT));
    public static final class_1299<MiniRiftEntity> MINI_RIFT = register("mini_rift", class_1299.class_1300
            .method_5903(MiniRiftEntity::new, class_1311.field_17715)
            .method_17687(MiniRiftEntity.WIDTH, MiniRiftEntity.HEIGHT).method_55687(MiniRiftEntity.EYE_HEIGHT));
    // The projectiles, the returning item and the boats have no size constants of their own.
    public static final class_1299<MonarchProjectileEntity> MONARCH_SUMMON_PROJECTILE = register("monarch_summon_projectile",
            class_1299.class_1300.method_5903(MonarchProjectileEntity::new, class_1311.field_17715).method_17687(0.75F, 0.75F));
    /**
     * Both monarch projectile types build the same class with the same hitbox; only the registered
     * type differs.
     */
    public static final class_1299<MonarchProjectileEntity> MONARCH_EXPLOSION_PROJECTILE = register("monarch_explosion_projectile",
            class_1299.class_1300.method_5903(MonarchProjectileEntity::new, class_1311.field_17715).method_17687(0.75F, 0.75F));
    public static final class_1299<ScavengerProjectileEntity> SCAVENGER_PROJECTILE = register("scavenger_projectile",
            class_1299.class_1300.method_5903(ScavengerProjectileEntity::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<PollinatorProjectileEntity> POLLINATOR_PROJECTILE = register("pollinator_projectile",
            class_1299.class_1300.method_5903(PollinatorProjectileEntity::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<SiftiteReturnEntity> SIFTITE_RETURN = register("siftite_return",
            class_1299.class_1300.method_5903(SiftiteReturnEntity::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    /**
     * All four boat types share the 1.375 by 0.5625 hitbox.
     */
    public static final class_1299<WillowBoat> OVERGROWN_WILLOW_BOAT = register("overgrown_willow_boat",
            class_1299.class_1300.method_5903(WillowBoat::new, class_1311.field_17715).method_17687(1.375F, 0.5625F));
    public static final class_1299<WillowChestBoat> OVERGROWN_WILLOW_CHEST_BOAT = register("overgrown_willow_chest_boat",
            class_1299.class_1300.method_5903(WillowChestBoat::new, class_1311.field_17715).method_17687(1.375F, 0.5625F));
    public static final class_1299<AshWillowBoat> ASH_WILLOW_BOAT = register("ash_willow_boat",
            class_1299.class_1300.method_5903(AshWillowBoat::new, class_1311.field_17715).method_17687(1.375F, 0.5625F));
    public static final class_1299<AshWillowChestBoat> ASH_WILLOW_CHEST_BOAT = register("ash_willow_chest_boat",
            class_1299.class_1300.method_5903(AshWillowChestBoat::new, class_1311.field_17715).method_17687(1.375F, 0.5625F));

    private ModEntities() {
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        // Example: "dark_sniffer" becomes the id the_sift:dark_sniffer, and the id's string form
        // is also passed to the builder's final step.
        class_2960 id = class_2960.method_60655("the_sift", name);
        return ModRegistration.register(class_7923.field_41177, id, builder.method_5905(id.toString()));
    }

    private static <T extends class_1308> void spawnRule(class_1299<T> type, class_1317.class_4306<T> rule) {
        // Every rule registered here places the mob on the ground at the top of the
        // motion-blocking heightmap that ignores leaves.
        class_1317.method_20637(type, class_9170.field_48745, class_2902.class_2903.field_13203, rule);
    }

    /** Registers the attributes of every mob and the spawn rules of those that spawn naturally. */
    public static void initialize() {
        // Each monarch type gets its own attribute set, with MONARCH_ECHO taking
        // createEchoAttributes.
        FabricDefaultAttributeRegistry.register(MONARCH, MonarchEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MONARCH_ECHO, MonarchEntity.createEchoAttributes());
        FabricDefaultAttributeRegistry.register(NESTER, NesterEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(POLLINATOR, PollinatorEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SEEDLING, SeedlingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(STALKER, StalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SCAVENGER, ScavengerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SLABBER, SlabberEntity.createAttributes());
        // The Nuzzle is a sheep underneath and keeps the sheep's attributes.
        FabricDefaultAttributeRegistry.register(NUZZLE, class_1472.method_26883());
        FabricDefaultAttributeRegistry.register(SINGER, SingerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ECHO_GOLEM, EchoGolemEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DARK_SNIFFER, DarkSnifferEntity.createAttributes());
        // Every living mob type above gets attributes here; the rifts, projectiles, returning item
        // and boats get none.
        FabricDefaultAttributeRegistry.register(BLUB, BlubEntity.createAttributes());

        // Only these eight types get placement rules. Monarch, Singer, echo golem and Blub
        // register attributes but no placement here.
        spawnRule(NESTER, NesterEntity::checkNesterSpawnRules);
        spawnRule(POLLINATOR, PollinatorEntity::checkPollinatorSpawnRules);
        spawnRule(SEEDLING, SeedlingEntity::checkSeedlingSpawnRules);
        spawnRule(STALKER, StalkerEntity::checkStalkerSpawnRules);
        spawnRule(SCAVENGER, ScavengerEntity::checkScavengerSpawnRules);
        spawnRule(SLABBER, SlabberEntity::checkSlabberSpawnRules);
        spawnRule(NUZZLE, NuzzleEntity::checkNuzzleSpawnRules);
        // checkDarkSnifferSpawnRules adds the Sift, floor and population checks on top of the
        // ground placement.
        spawnRule(DARK_SNIFFER, DarkSnifferEntity::checkDarkSnifferSpawnRules);
    }
}
