/*
 * Reshapes the coral biome surface of one 16x16 chunk area, scanning each column from the top
 * down. Qualifying host stone is converted to its Soulshale-family block, and exposed tops become
 * coral growth, bright inside brightPatch ellipses. Three or four blocks of coral soil are laid
 * beneath, and deeper leftover coral soil reverts to Soulshale. Growth buried under ground also
 * reverts to Soulshale. With vegetation on, each exposed top first tries
 * BlubbyBerriesPatches.tryPlace, then a density roll for a coral bush. The result reports whether
 * any block changed.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/** Turns coral biome surface rock into coral growth over coral soil and scatters Coral Bushes and Blubby Berries. */
public final class CoralSurfaceFeature extends class_3031<class_3111> {
    /**
     * When false, the feature only reshapes ground. Berry and bush placement, and clearing bushes
     * that lose their roll, need it true.
     */
    private final boolean vegetation;

    public CoralSurfaceFeature(boolean vegetation) {
        super(class_3111.field_24893);
        this.vegetation = vegetation;
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // Clearing the low four bits snaps to the chunk corner, negatives included: -3 & ~0xF is
        // -16, so the loop covers -16 to -1.
        int minX = origin.method_10263() & ~0xF;
        int minZ = origin.method_10260() & ~0xF;
        // The scan is clamped to y 5 to 240, inside the level's own range.
        int bottom = Math.max(5, level.method_31607());
        int top = Math.min(240, level.method_31600() - 1);
        // The camp volume is gathered once for the whole 16x16 area and consulted for every
        // surface and soil position below.
        SiftCampProtection camp = SiftCampProtection.around(level, minX, minZ,
                minX + 15, minZ + 15);
        boolean changed = false;
        class_2338.class_2339 pos = new class_2338.class_2339();

        for (int x = minX; x < minX + 16; x++)
            for (int z = minZ; z < minZ + 16; z++) {
                boolean coralColumn = TheSiftDimension.isCoralBiome(
                        SiftCaveHabitat.surfaceBiome(level, x, z));
                int surfaceBottom = SiftCaveHabitat.surfaceRockBottom(level, x, z);
                // Every qualifying block is handled, not just the highest, so exposed ledges and
                // overhang tops below the surface also get growth.
                for (int y = top; y >= bottom; y--) {
                    pos.method_10103(x, y, z);
                    if (camp.contains(pos)) continue;
                    class_2680 state = level.method_8320(pos);
                    if (!isCoralRock(state)) continue;
                    // A block counts if its own biome is coral, or if its column's surface biome
                    // is coral and it lies at or above surfaceRockBottom. The second case carries
                    // the coral surface down through the surface rock where the biome at that
                    // height differs.
                    if (!TheSiftDimension.isCoralBiome(level.method_23753(pos))
                            && !(coralColumn && y >= surfaceBottom)) continue;
                    if (SiftTerrainFeatureMemory.isCanyonWall(x, y, z)
                            || !level.method_37368(pos)
                            || SiftFeaturePlacementGuard.protectsPortalTerrain(pos)
                            || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z)) continue;
                    // Siftslate ores become their Soulshale ore counterparts, and the other host
                    // stones become Soulshale. state is updated locally so the checks below see
                    // the converted block.
                    class_2248 rock = hostRock(state);
                    if (rock != null && !state.method_27852(rock)) {
                        level.method_8652(pos, rock.method_9564(), 2);
                        state = rock.method_9564();
                        changed = true;
                    }
                    // Ores stay as they are, with no growth, no soil underneath and no plants
                    // above them.
                    if (isOre(state)) continue;
                    class_2338 above = pos.method_10084();
                    class_2680 occupant = level.method_8320(above);
                    // A block covered by anything other than empty space or a coral bush is not a
                    // surface. If it is growth buried under ground, it reverts to Soulshale.
                    if (!occupant.method_26215()
                            && !occupant.method_27852(ModBlocks.CORAL_BUSH)
                            && !occupant.method_27852(ModBlocks.BRIGHT_CORAL_BUSH)) {
                        if (SiftLandmarkTerrain.isGround(occupant)
                                && (state.method_27852(ModBlocks.CORAL_GROWTH)
                                || state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH))) {
                            level.method_8652(pos, ModBlocks.SOULSHALE.method_9564(), 2);
                            changed = true;
                        }
                        continue;
                    }
                    if (SiftFeaturePlacementGuard.protectsPortalTerrain(pos)) continue;
                    // Existing Bright Coral Growth stays bright; other blocks become bright only
                    // inside a brightPatch ellipse.
                    boolean bright = state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
                            || brightPatch(level.method_8412(), x, z);
                    class_2680 growth = (bright ? ModBlocks.BRIGHT_CORAL_GROWTH
                            : ModBlocks.CORAL_GROWTH).method_9564();
                    // The whole state is compared, so the block is rewritten, and changed set,
                    // only when it differs.
                    if (!state.equals(growth)) {
                        level.method_8652(pos, growth, 2);
                        changed = true;
                    }
                    // Soil is 4 deep where the noise along x*0.8 + z*0.6 is positive and 3 deep
                    // elsewhere, so depth changes in bands across the area.
                    int soilDepth = SiftTerrainShapeNoise.noise(level.method_8412() ^ 0x329f571L,
                            x * 0.8 + z * 0.6, 24.0) > 0.0 ? 4 : 3;
                    // The soil run stops at the first camp block, non-ground block, rejected
                    // position or canyon wall, so soil never continues past a gap. Ores inside the
                    // run are kept and do not stop it.
                    for (int depth = 1; depth <= soilDepth; depth++) {
                        class_2338 soil = pos.method_10087(depth);
                        if (camp.contains(soil)
                                || !SiftLandmarkTerrain.isGround(level.method_8320(soil))
                                || !level.method_37368(soil)
                                || SiftTerrainFeatureMemory.isCanyonWall(x, soil.method_10264(), z)) break;
                        if (!isOre(level.method_8320(soil)))
                            level.method_8652(soil, ModBlocks.CORAL_SOIL.method_9564(), 2);
                    }
                    // Leftover coral soil below the new layer goes back to Soulshale.
                    for (int depth = soilDepth + 1; depth <= soilDepth + 4; depth++) {
                        // Only an unbroken run of coral soil directly below is reverted, at most
                        // four blocks. With soilDepth 3 it checks depths 4 to 7 and stops at the
                        // first block that is not coral soil.
                        class_2338 soil = pos.method_10087(depth);
                        if (camp.contains(soil)
                                || !level.method_8320(soil).method_27852(ModBlocks.CORAL_SOIL)
                                || !level.method_37368(soil)) break;
                        level.method_8652(soil, ModBlocks.SOULSHALE.method_9564(), 2);
                    }

                    // Plants go only where the space above is empty or already holds a coral bush.
                    if (vegetation && (occupant.method_26215()
                            || occupant.method_27852(ModBlocks.CORAL_BUSH)
                            || occupant.method_27852(ModBlocks.BRIGHT_CORAL_BUSH))
                            && level.method_37368(above)) {
                        // A placed berry bush skips the coral bush roll, and continue moves on to
                        // the next lower y in the same column.
                        if (BlubbyBerriesPatches.tryPlace(level, random, pos, camp)) {
                            changed = true;
                            continue;
                        }
                        // Density varies per column; a unit draw of 0.5 gives 0.66 + 0.04 = 0.70.
                        float density = 0.66F + 0.08F * (float)
                                SiftTerrainShapeNoise.unit(level.method_8412()
                                        + x * 131L + z * 173L);
                        class_2680 bush = (bright ? ModBlocks.BRIGHT_CORAL_BUSH
                                : ModBlocks.CORAL_BUSH).method_9564();
                        // The roll is hashed from x, y and z, so a given block gets the same roll
                        // on each run. A coral bush that fails the roll or method_26184 is
                        // removed, because at this point a non-empty occupant can only be a coral
                        // bush.
                        if (SiftTerrainShapeNoise.unit(level.method_8412()
                                ^ x * -7046029254386353131L ^ z * 7146057691288625177L
                                ^ y * -7723592293110705685L) < density
                                && bush.method_26184(level, above)) {
                            level.method_8652(above, bush, 2);
                            changed = true;
                        } else if (!occupant.method_26215()) {
                            level.method_8652(above, class_2246.field_10124.method_9564(), 2);
                            changed = true;
                        }
                    }
                }
            }
        return changed;
    }

    /**
     * The five Soulshale ores, which the feature leaves in place rather than turning into surface.
     */
    private static boolean isOre(class_2680 state) {
        return state.method_27852(ModBlocks.SOULSHALE_COAL_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_DIAMOND_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_EMERALD_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_CHAROITE_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }

    /**
     * The blocks the feature may rewrite: everything hostRock converts, plus Soulshale, coral
     * growth, coral soil and the Soulshale ores.
     */
    private static boolean isCoralRock(class_2680 state) {
        return hostRock(state) != null
                || state.method_27852(ModBlocks.SOULSHALE)
                || state.method_27852(ModBlocks.CORAL_GROWTH)
                || state.method_27852(ModBlocks.BRIGHT_CORAL_GROWTH)
                || state.method_27852(ModBlocks.CORAL_SOIL)
                || state.method_27852(ModBlocks.SOULSHALE_COAL_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_DIAMOND_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_EMERALD_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_CHAROITE_ORE)
                || state.method_27852(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }

    /**
     * Returns the Soulshale-family block that a host stone turns into, or null when the block
     * needs no conversion.
     */
    static class_2248 hostRock(class_2680 state) {
        if (state.method_27852(ModBlocks.SIFTSLATE_COAL_ORE))
            return ModBlocks.SOULSHALE_COAL_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_DIAMOND_ORE))
            return ModBlocks.SOULSHALE_DIAMOND_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_EMERALD_ORE))
            return ModBlocks.SOULSHALE_EMERALD_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_CHAROITE_ORE))
            return ModBlocks.SOULSHALE_CHAROITE_ORE;
        if (state.method_27852(ModBlocks.SIFTSLATE_SIFTITE_ORE))
            return ModBlocks.SOULSHALE_SIFTITE_ORE;
        return state.method_27852(ModBlocks.SOULSHALE_GROWTH)
                || state.method_27852(ModBlocks.SIFTSLATE)
                || state.method_27852(ModBlocks.COBBLED_SIFTSLATE)
                || state.method_27852(ModBlocks.SIFT_RUBBLE)
                || state.method_27852(ModBlocks.HEALTHY_SCULK)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK)
                || state.method_27852(ModBlocks.SIFTSLATE_GROWTH)
                || state.method_27852(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                ? ModBlocks.SOULSHALE : null;
    }

    /**
     * Tests whether (x, z) lies inside one of the warped ellipses placed on a 32-block grid. A
     * cell hosts an ellipse when its unit draw at salt + 51 is at least 0.35. For unit draws
     * between 0 and 1, the centre lies 5 to 27 blocks into the cell and the radii run 4.5 to 7.5.
     * A centre at offset 5 with radius 7.5 reaches 2.5 blocks into the neighbouring cell, which is
     * why the 3x3 neighbourhood is checked.
     */
    public static boolean brightPatch(long seed, int x, int z) {
        int cellX = Math.floorDiv(x, 32);
        int cellZ = Math.floorDiv(z, 32);
        // The warp shifts the tested point by 1.5 times a noise value, so the edges wobble instead
        // of forming clean ellipses.
        double warpX = 1.5 * SiftTerrainShapeNoise.noise(seed + 19L, z + x * 0.2, 9.0);
        double warpZ = 1.5 * SiftTerrainShapeNoise.noise(seed + 37L, x - z * 0.2, 9.0);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                long salt = seed ^ ((long) (cellX + dx) * -7046029254386353131L)
                        ^ ((long) (cellZ + dz) * 7146057691288625177L);
                if (SiftTerrainShapeNoise.unit(salt + 51L) < 0.35) continue;
                double cx = (cellX + dx) * 32 + 5 + 22 * SiftTerrainShapeNoise.unit(salt + 71L);
                double cz = (cellZ + dz) * 32 + 5 + 22 * SiftTerrainShapeNoise.unit(salt + 91L);
                double rx = 4.5 + 3 * SiftTerrainShapeNoise.unit(salt + 111L);
                double rz = 4.5 + 3 * SiftTerrainShapeNoise.unit(salt + 131L);
                // With rx 6, rz 4.5 and an offset of (3, 3), this gives 0.25 + 0.44 = 0.69, which
                // is inside.
                if (Math.pow((x + warpX - cx) / rx, 2)
                        + Math.pow((z + warpZ - cz) / rz, 2) < 1.0) return true;
            }
        return false;
    }
}
