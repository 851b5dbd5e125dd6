/*
 * Client entry point: onInitializeClient runs once and wires every client-only hook in a fixed
 * sequence, spawn egg tints first, then the update notifier, item property predicates, companion
 * initializers and block render layers, then core shaders, ichor fluid rendering, dimension
 * effects, entity and block entity renderers, and particle factories last. Nearly all of it is
 * registration into platform registries or events, so the actual work happens later when the game
 * calls those callbacks. The render layer loop in setup only sees blocks already in the block
 * registry when it runs. The elytra's broken property reads 1.0 once its first stack reading
 * reaches the second minus one, so 99 of 100 gives 1.0 and 98 gives 0.0.
 */
package evvomex.thesift.client;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SonorousDeepslateBlock;
import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.entity.BlubRenderer;
import evvomex.thesift.client.entity.DarkSnifferRenderer;
import evvomex.thesift.client.entity.EchoGolemRenderer;
import evvomex.thesift.client.entity.MiniRiftRenderer;
import evvomex.thesift.client.entity.MonarchProjectileRenderer;
import evvomex.thesift.client.entity.MonarchRenderer;
import evvomex.thesift.client.entity.NesterRenderer;
import evvomex.thesift.client.entity.NuzzleRenderer;
import evvomex.thesift.client.entity.PollinatorProjectileRenderer;
import evvomex.thesift.client.entity.PollinatorRenderer;
import evvomex.thesift.client.entity.RiftRenderer;
import evvomex.thesift.client.entity.ScavengerProjectileRenderer;
import evvomex.thesift.client.entity.ScavengerRenderer;
import evvomex.thesift.client.entity.SeedlingRenderer;
import evvomex.thesift.client.entity.SingerRenderer;
import evvomex.thesift.client.entity.SlabberRenderer;
import evvomex.thesift.client.entity.StalkerRenderer;
import evvomex.thesift.client.entity.WillowBoatRenderer;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.client.particle.IchorFluidParticle;
import evvomex.thesift.client.particle.IchorSoulParticle;
import evvomex.thesift.client.particle.IchorSurfaceParticle;
import evvomex.thesift.client.particle.PollinatorDroolParticle;
import evvomex.thesift.client.particle.SiftNoteParticle;
import evvomex.thesift.client.particle.SiftParallaxParticle;
import evvomex.thesift.client.particle.SingerSoundWaveParticle;
import evvomex.thesift.client.particle.SoulParticle;
import evvomex.thesift.client.particle.SoundWaveParticle;
import evvomex.thesift.client.particle.WillowLeafParticle;
import evvomex.thesift.client.render.IchorFluidRendering;
import evvomex.thesift.client.render.SiftDimensionEffects;
import evvomex.thesift.client.render.SiftPortalRenderer;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.client.render.SonorousBeamRenderer;
import evvomex.thesift.client.update.SiftUpdateNotifier;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.BlubItems;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_1799;
import net.minecraft.class_1800;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2310;
import net.minecraft.class_2323;
import net.minecraft.class_2397;
import net.minecraft.class_2478;
import net.minecraft.class_2533;
import net.minecraft.class_2541;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public final class TheSiftClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		itemColors();
		setup();
		// Only the method reference is stored here; the event calls SiftShaders.register whenever
		// the game builds its core shaders, which can happen again on a resource reload.
		CoreShaderRegistrationCallback.EVENT.register(SiftShaders::register);
		IchorFluidRendering.register();
		// The effects apply to any dimension type whose effects id is the_sift:the_sift, so that
		// id must match the one the dimension data declares.
		DimensionRenderingRegistry.registerDimensionEffects(
			class_2960.method_60655("the_sift", "the_sift"),
			new SiftDimensionEffects()
		);
		renderers();
		particles();
	}

	/**
	 * Gives each listed spawn egg a tint of -1 for every tint index; -1 has all 32 bits set, so
	 * each color channel is multiplied by full intensity and the egg textures show in their own
	 * colors.
	 */
	private static void itemColors() {
		ColorProviderRegistry.ITEM.register((stack, tintIndex) -> -1,
			ModItems.SEEDLING_SPAWN_EGG,
			ModItems.NESTER_SPAWN_EGG,
			ModItems.SLABBER_SPAWN_EGG,
			ModItems.NUZZLE_SPAWN_EGG,
			ModItems.STALKER_SPAWN_EGG,
			ModItems.SCAVENGER_SPAWN_EGG,
			ModItems.POLLINATOR_SPAWN_EGG,
			BlubItems.BLUB_SPAWN_EGG,
			ModItems.ECHO_GOLEM_SPAWN_EGG,
			ModItems.DARK_SNIFFER_SPAWN_EGG,
			ModItems.SINGER_SPAWN_EGG);
	}

	private static void setup() {
		// orElseThrow makes client start fail with NoSuchElementException if no mod container with
		// id the_sift is loaded, rather than passing a missing version on.
		String version = FabricLoader.getInstance().getModContainer("the_sift").orElseThrow().getMetadata().getVersion().getFriendlyString();

		// The notifier gets a value read through class_155, the loader tag "fabric" and the mod's
		// friendly version string; it then ticks at the end of every client tick.
		SiftUpdateNotifier notifier = new SiftUpdateNotifier(class_155.method_16673().method_48019(), "fabric", version);
		ClientTickEvents.END_CLIENT_TICK.register(notifier::tick);
		// Sifter Cap.
		class_2960 sifterCapTrimID = class_2960.method_60656("trim_type");
		// Looks up, once during setup, the predicate registered for another item's stack under the
		// same trim_type id, so the cap can reuse that logic instead of repeating it.
		class_1800 sifterCapTrimPredicate = class_5272.method_27878(
			new class_1799(class_1802.field_8267),
			sifterCapTrimID
		);
		// The cap's predicate forwards every call to the predicate looked up above, so the cap
		// stack reports whatever value that shared logic computes for it.
		class_5272.method_27879(
			ModItems.SIFTER_CAP,
			sifterCapTrimID,
			(stack, world, entity, seed) -> sifterCapTrimPredicate.call(stack, world, entity, seed)
		);
		// Broken Monarch Elytra.
		class_5272.method_27879(
			ModItems.MONARCH_ELYTRA,
			class_2960.method_60655("minecraft", "broken"),
			(stack, world, entity, seed) -> stack.method_7919() >= stack.method_7936() - 1 ? 1.0F : 0.0F
		);

		SiftShaderCompat.initialize();
		// Registers the rift loading and map color receivers and the disconnect cleanup of map
		// colors.
		RiftClientInitializer.initialize();
		TheSiftDynamicLightsInitializer.initialize();
		// Still and flowing ichor, ichor glass and its pane all share one layer; a fluid form left
		// out here would keep the default layer and render differently from the other form.
		BlockRenderLayerMap.INSTANCE.putFluid(ModFluids.ICHOR, class_1921.method_23583());
		BlockRenderLayerMap.INSTANCE.putFluid(ModFluids.FLOWING_ICHOR, class_1921.method_23583());
		BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ICHOR_GLASS, class_1921.method_23583());
		BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ICHOR_GLASS_PANE, class_1921.method_23583());
		// Walks every block in the block registry, so mod blocks added later get their layer
		// without being listed by hand.
		for (class_2248 block : class_7923.field_41175) {
			// Keeps only blocks whose registry id has the namespace the_sift; vanilla and other
			// mods' blocks are left untouched.
			if (!class_7923.field_41175.method_10221(block).method_12836().equals("the_sift")) continue;
			// The pane already got its layer above; skipping it keeps a later putBlock from
			// replacing that assignment if the pane matches one of the types below.
			if (block == ModBlocks.ICHOR_GLASS_PANE) continue;
			// A block whose class extends any of these seven types gets the second layer; mod
			// blocks matching none of them keep whatever layer they already had.
			if (block instanceof class_2261
				|| block instanceof class_2541
				|| block instanceof class_2397
				|| block instanceof class_2323
				|| block instanceof class_2533
				|| block instanceof class_2310
				|| block instanceof class_2478) {
				BlockRenderLayerMap.INSTANCE.putBlock(block, class_1921.method_23579());
			}
		}
		// Sonorous Deepslate: 1.0 when the stack's stored block state has MODE set to NOTE.
		class_5272.method_27879(
			ModBlocks.SONOROUS_DEEPSLATE.method_8389(),
			class_2960.method_60655("the_sift", "mode"),
			(stack, world, entity, seed) -> {
				// Reads the block state stored on the stack as a data component.
				var storedState = stack.method_57824(class_9334.field_49623);
				// A stack with no stored state reads 0.0, the same as any mode other than NOTE.
				if (storedState == null) return 0.0F;
				return storedState.method_57418(SonorousDeepslateBlock.MODE) == SonorousDeepslateBlock.Mode.NOTE ? 1.0F : 0.0F;
			});
	}

	/**
	 * Binds each mod entity type, and two block entity types, to the renderer the game builds for
	 * it when the renderer set is created.
	 */
	private static void renderers() {
		EntityRendererRegistry.register(ModEntities.SINGER, SingerRenderer::new);
		EntityRendererRegistry.register(ModEntities.ECHO_GOLEM, EchoGolemRenderer::new);
		EntityRendererRegistry.register(ModEntities.DARK_SNIFFER, DarkSnifferRenderer::new);
		EntityRendererRegistry.register(ModEntities.BLUB, BlubRenderer::new);
		EntityRendererRegistry.register(ModEntities.SEEDLING, SeedlingRenderer::new);
		EntityRendererRegistry.register(ModEntities.NESTER, NesterRenderer::new);
		EntityRendererRegistry.register(ModEntities.SLABBER, SlabberRenderer::new);
		EntityRendererRegistry.register(ModEntities.NUZZLE, NuzzleRenderer::new);
		EntityRendererRegistry.register(ModEntities.STALKER, StalkerRenderer::new);
		EntityRendererRegistry.register(ModEntities.SCAVENGER, ScavengerRenderer::new);
		EntityRendererRegistry.register(ModEntities.SCAVENGER_PROJECTILE, ScavengerProjectileRenderer::new);
		// Both monarch types share one renderer class; the flag is true only for MONARCH_ECHO.
		EntityRendererRegistry.register(ModEntities.MONARCH, ctx -> new MonarchRenderer(ctx, false));
		EntityRendererRegistry.register(ModEntities.MONARCH_ECHO, ctx -> new MonarchRenderer(ctx, true));
		// The flag is true for the summon projectile and false for the explosion projectile, so
		// one renderer class serves both.
		EntityRendererRegistry.register(ModEntities.MONARCH_SUMMON_PROJECTILE, ctx -> new MonarchProjectileRenderer(ctx, true));
		EntityRendererRegistry.register(ModEntities.MONARCH_EXPLOSION_PROJECTILE, ctx -> new MonarchProjectileRenderer(ctx, false));
		EntityRendererRegistry.register(ModEntities.POLLINATOR, PollinatorRenderer::new);
		EntityRendererRegistry.register(ModEntities.POLLINATOR_PROJECTILE, PollinatorProjectileRenderer::new);
		EntityRendererRegistry.register(ModEntities.RIFT, RiftRenderer::new);
		EntityRendererRegistry.register(ModEntities.MINI_RIFT, MiniRiftRenderer::new);
		// SIFTITE_RETURN reuses the class_953 renderer from the game instead of a mod renderer.
		EntityRendererRegistry.register(ModEntities.SIFTITE_RETURN, class_953::new);
		// Across these four boats the first flag is true exactly for the two chest boats and the
		// second exactly for the two ash boats.
		EntityRendererRegistry.register(ModEntities.OVERGROWN_WILLOW_BOAT, ctx -> new WillowBoatRenderer(ctx, false, false));
		EntityRendererRegistry.register(ModEntities.ASH_WILLOW_BOAT, ctx -> new WillowBoatRenderer(ctx, false, true));
		EntityRendererRegistry.register(ModEntities.OVERGROWN_WILLOW_CHEST_BOAT, ctx -> new WillowBoatRenderer(ctx, true, false));
		EntityRendererRegistry.register(ModEntities.ASH_WILLOW_CHEST_BOAT, ctx -> new WillowBoatRenderer(ctx, true, true));
		// Block entity renderers go through class_5616 rather than EntityRendererRegistry; the
		// portal and sonorous deepslate block entities each get their own.
		class_5616.method_32144(
			ModBlocks.SIFT_PORTAL_BLOCK_ENTITY,
			SiftPortalRenderer::new
		);
		class_5616.method_32144(
			ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY,
			SonorousBeamRenderer::new
		);
	}

	/**
	 * Maps each mod particle type to a provider factory that the client calls to create particles
	 * when one of that type is spawned.
	 */
	private static void particles() {
		// One particle class supplies three providers, one for each of the surface, rising and
		// body soul types.
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_SOUL_SURFACE, IchorSoulParticle.SurfaceProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_SOUL_RISING, IchorSoulParticle.RisingProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_SOUL_BODY, IchorSoulParticle.BodyProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.POLLINATOR_DROOL, PollinatorDroolParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.WILLOW_LEAF, WillowLeafParticle.Provider::new);
		// The ash willow leaf shares the plain willow leaf provider, so both types build the same
		// particle class and differ only in what their type carries.
		ParticleFactoryRegistry.getInstance().register(ModParticles.ASH_WILLOW_LEAF, WillowLeafParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.SIFT_PARALLAX, SiftParallaxParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.SIFT_NOTE, SiftNoteParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.SOUND_WAVE, SoundWaveParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.SINGER_SOUND_WAVE, SingerSoundWaveParticle.Provider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.CANYON_SOUL, SoulParticle.RiseProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.SOUL_FRAGMENT, SoulParticle.FragmentProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_SURFACE_MIST, IchorSurfaceParticle.Provider::new);
		// Bubble, splash and rain splash ichor particles all come from one class through three
		// separate providers.
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_BUBBLE, IchorFluidParticle.BubbleProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_SPLASH, IchorFluidParticle.SplashProvider::new);
		ParticleFactoryRegistry.getInstance().register(ModParticles.ICHOR_RAIN_SPLASH, IchorFluidParticle.RainSplashProvider::new);
	}
}
