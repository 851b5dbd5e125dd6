/*
 * Cuts ichor ravines through the chunk and then places at most one cluster of stepped ichor pools.
 * method_13151 runs fillRavines first, then tries up to 22 random floor spots near the chunk
 * middle. placeTerraces lays out the pools, turns them into one record per x/z column, checks
 * every column, reserves the area with the carver guard, and only then writes blocks, spillways
 * and shore positions. SiftTerrainFeatureMemory is shared between both passes: the ravine pass
 * reads and records bank heights, and the terrace pass marks its columns as protected so later
 * ravine cuts leave them alone.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Shallow stepped ichor pools, attached to a solid wall where one is found,
 * plus the ravine fill pass. Pool shores are handed to the surface decorator.
 */
public final class SiftIchorTerracesFeature extends class_3031<class_3111> {

  /**
   * Uniform Y of every ravine water surface.
   */
  private static final int RAVINE_WATER_Y = 44;

  public SiftIchorTerracesFeature() {
    super(class_3111.field_24893);
  }

  /**
   * The ravine pass always runs; the result is true if the terraces were placed or the ravine pass
   * replaced any block.
   */
  @Override
  public boolean method_13151(class_5821<class_3111> context) {
    class_5281 level = context.method_33652();
    class_5819 random = context.method_33654();
    class_2338 origin = context.method_33655();
    boolean changed = fillRavines(level, origin);
    // Clearing the low four bits rounds down to the chunk corner, so x = 37 gives 32 and x = -3
    // gives -16.
    int baseX = origin.method_10263() & ~15;
    int baseZ = origin.method_10260() & ~15;
    for (int attempt = 0; attempt < 22; attempt++) {
      // method_43048(6) adds 0 to 5, so candidates stay in the inner columns 5 to 10 of the chunk.
      int x = baseX + 5 + random.method_43048(6);
      int z = baseZ + 5 + random.method_43048(6);
      int top = level.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
      // The search starts at least 12 below the surface and never above 70: top 90 gives start 70,
      // top 60 gives start 48.
      int start = Math.min(70, top - 12);
      int y = findFloor(level, x, z, start, 14, 9);
      // findFloor returns Integer.MIN_VALUE when it finds nothing, and the y < 14 test rejects
      // that case too.
      if (y < 14 || SiftFeaturePlacementGuard.intersectsPortal(
          new class_2338(x, y, z), 6)
          || SiftFeaturePlacementGuard
            .intersectsReservedLandmark(new class_2338(x, y, z), 2)) {
        continue;
      }
      // The first ten attempts accept only spots with a solid wall nearby; later attempts also
      // allow freestanding layouts.
      if (attempt < 10 && Double.isNaN(wallDirection(
          level, SiftWorldgenBounds.aroundWithNeighbourMargin(origin),
          new class_2338(x, y, z)))) {
        continue;
      }
      // Every false return in placeTerraces comes before any block is written, so a failed attempt
      // leaves the world as it was and the loop can try another spot.
      if (placeTerraces(level, random, new class_2338(x, y, z), origin)) {
        return true;
      }
    }
    return changed;
  }

  /**
   * Cuts the ichor ravine through this chunk, filling it with ichor up to
   * the ravine water level and clearing the air above.
   */
  static boolean fillRavines(class_5281 level, class_2338 origin) {
    int baseX = origin.method_10263() & ~15;
    int baseZ = origin.method_10260() & ~15;
    boolean changed = false;

    SiftIchorRavineShape shape = new SiftIchorRavineShape(level.method_8412());
    // Skip chunks that the ravine channel does not touch at all.
    boolean intersectsChannel = false;
    for (int x = baseX; x < baseX + 16 && !intersectsChannel; x++) {
      for (int z = baseZ; z < baseZ + 16; z++) {
        // sampleWithLining returns null for columns outside the channel and its lining.
        if (shape.sampleWithLining(x, z) != null) {
          intersectsChannel = true;
          break;
        }
      }
    }
    if (!intersectsChannel) {
      return false;
    }

    SiftStrataSupportShape.Terrain baseTerrain =
        SiftStrataSupportFeature.terrainView(
            level, SiftWorldgenBounds.aroundWithNeighbourMargin(origin));
    // The wrapper passes every query through unchanged, except protectedRock, which also reports
    // columns recorded in SiftTerrainFeatureMemory; pools protected by placeTerraces therefore
    // stop later ravine cuts.
    SiftStrataSupportShape.Terrain terrain =
        new SiftStrataSupportShape.Terrain() {
          @Override
          public boolean ground(int x, int y, int z) {
            return baseTerrain.ground(x, y, z);
          }

          @Override
          public boolean air(int x, int y, int z) {
            return baseTerrain.air(x, y, z);
          }

          @Override
          public int surfaceY(int x, int z) {
            return baseTerrain.surfaceY(x, z);
          }

          @Override
          public boolean canSample(int x, int z) {
            return baseTerrain.canSample(x, z);
          }

          @Override
          public boolean protectedRock(int x, int y, int z) {
            return baseTerrain.protectedRock(x, y, z)
                || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z);
          }
        };
    class_2680 ichor = ModFluids.ICHOR_BLOCK.method_9564();
    class_2680 rock = ModBlocks.SIFTSLATE.method_9564();
    class_2680 air = class_2246.field_10124.method_9564();
    SiftIchorRavineShape.BankSampler bankSampler =
        new SiftIchorRavineShape.BankSampler(terrain);

    // Bank heights for this chunk plus an eight-column margin on each side.
    int[][] banks = new int[32][32];
    for (int ox = 0; ox < 32; ox++) {
      for (int oz = 0; oz < 32; oz++) {
        int x = baseX + ox - 8;
        int z = baseZ + oz - 8;
        // A remembered bank is reused unless none is recorded (Integer.MIN_VALUE) or the block
        // below it is now protected; otherwise the sampler measures it again.
        int known = SiftTerrainFeatureMemory.ravineBank(x, z);
        banks[ox][oz] = known == Integer.MIN_VALUE
            || terrain.protectedRock(x, known - 1, z)
              ? bankSampler.find(x, z) : known;
      }
    }

    class_2338.class_2339 cursor = new class_2338.class_2339();
    for (int x = baseX; x < baseX + 16; x++) {
      for (int z = baseZ; z < baseZ + 16; z++) {
        SiftIchorRavineShape.Cut cut = shape.sampleWithLining(x, z);
        if (cut == null) {
          continue;
        }
        // banks[0] holds column baseX - 8, so chunk columns map to indices 8 to 23, and the ±8
        // scan below stays inside 0 to 31.
        int bx = x - baseX + 8;
        int bz = z - baseZ + 8;
        int bank = banks[bx][bz];
        // A column needs a bank of at least 49 (water level 44 plus 5) to be cut.
        if (bank < RAVINE_WATER_Y + 5
            || SiftTerrainFeatureMemory.isProtectedTerrain(x, bank, z)) {
          continue;
        }
        // clearance starts from the guard's value and is lowered to the distance of the nearest
        // column within 8 blocks whose bank is below 49.
        double clearance = SiftFeaturePlacementGuard.clearance(x, z, 8.0);
        for (int dx = -8; dx <= 8; dx++) {
          for (int dz = -8; dz <= 8; dz++) {
            double distance = Math.hypot(dx, dz);
            if (distance < clearance && banks[bx + dx][bz + dz]
                < RAVINE_WATER_Y + 5) {
              clearance = distance;
            }
          }
        }
        // A smoothstep of clearance between 1 and 8 sets the depth. With clearance 4.5, t = 0.5
        // and curve = 0.5, so bank 60 and floorY 40 give floor 60 - 10 = 50. With clearance 8,
        // curve is 1 and floor equals floorY.
        double t = Math.max(0.0, Math.min(1.0, (clearance - 1.0) / 7.0));
        double curve = t * t * (3.0 - 2.0 * t);
        int floor = bank - (int) Math.floor(
            (bank - cut.floorY(bank)) * curve);
        // A column with nothing to cut is skipped when it is next to low ground or inside the cut
        // radius. Otherwise its non-ground, replaceable blocks from 41 to 45 become siftslate.
        // These writes do not set changed.
        if (floor >= bank) {
          if (clearance <= 1.0 || cut.distance() < cut.radius()) {
            continue;
          }
          for (int y = RAVINE_WATER_Y - 3; y <= RAVINE_WATER_Y + 1; y++) {
            cursor.method_10103(x, y, z);
            class_2680 state = level.method_8320(cursor);
            if (!SiftLandmarkTerrain.isGround(state)
                && SiftLandmarkTerrain.canReplace(state)
                && level.method_37368(cursor)) {
              level.method_8652(cursor, rock, 2);
            }
          }
          continue;
        }
        if (floor < bank) {
          // Records floor and bank so that neighbouring chunks reuse the same bank for this
          // column.
          SiftTerrainFeatureMemory.ravine(x, z, floor, bank);
        }
        // Lays up to four blocks of rock under the floor, never below 14, only where there is no
        // ground, so the ichor has a solid bed.
        for (int y = Math.max(14, floor - 3); y <= floor; y++) {
          cursor.method_10103(x, y, z);
          if (level.method_37368(cursor)
              && !SiftLandmarkTerrain.isGround(level.method_8320(cursor))) {
            level.method_8652(cursor, rock, 2);
          }
        }
        // Fills ichor up to and including y = 44 and air above it up to the bank; only this loop
        // sets changed.
        for (int y = floor + 1; y <= bank; y++) {
          cursor.method_10103(x, y, z);
          class_2680 state = level.method_8320(cursor);
          if (SiftLandmarkTerrain.canReplace(state)
              && level.method_37368(cursor)) {
            level.method_8652(cursor,
                y <= RAVINE_WATER_Y ? ichor : air, 2);
            changed = true;
          }
        }
        if (floor < bank) {
          // Clears up to three blocks above the bank, touching only blocks that are not ground and
          // hold no fluid.
          for (int y = bank + 1; y <= bank + 3; y++) {
            cursor.method_10103(x, y, z);
            class_2680 state = level.method_8320(cursor);
            if (SiftLandmarkTerrain.canReplace(state)
                && !SiftLandmarkTerrain.isGround(state)
                && state.method_26227().method_15769()
                && level.method_37368(cursor)) {
              level.method_8652(cursor, air, 2);
            }
          }
        }
      }
    }
    return changed;
  }

  private static boolean placeTerraces(
      class_5281 level, class_5819 random, class_2338 center,
      class_2338 origin) {
    SiftWorldgenBounds bounds =
        SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
    // One salt per layout; each pool XORs it with its own constant, so each pool gets its own edge
    // wobble phase.
    long salt = random.method_43055();
    double wallAngle = wallDirection(level, bounds, center);
    boolean attached = !Double.isNaN(wallAngle);
    double angle = attached
        ? wallAngle : random.method_43058() * Math.PI * 2.0;
    double dx = Math.cos(angle);
    double dz = Math.sin(angle);
    List<Pool> pools = new ArrayList<>();
    // The five pools step down from the wall: pool 0 (height +5) drains into 1 (+3) and then into
    // 3 (+1), and pool 2 (+2) drains into 4 (+0). Downstream values are indices into this list, so
    // the order of the adds matters.
    if (attached) {
      pools.add(pool(center, dx, dz, 3.0, 0.0, 5, 3.8, salt, 1));
      pools.add(pool(center, dx, dz, -2.0, -3.5, 3, 4.0,
          salt ^ 0x71aL, 3));
      pools.add(pool(center, dx, dz, -2.0, 3.5, 2, 3.9,
          salt ^ 0x91bL, 4));
      pools.add(pool(center, dx, dz, -7.0, -4.0, 1, 3.7,
          salt ^ 0x138cL, -1));
      pools.add(pool(center, dx, dz, -7.0, 3.5, 0, 3.8,
          salt ^ 0x191dL, -1));
    } else {
      // Freestanding layout: a central pool at +6 drains into inner pool 1. Each inner side pool s
      // (heights 3, 4, 2, 3) drains into outer pool 5 + s, which sits about 10 out at height 0 or
      // 1 and is turned a further 0.2 radians.
      pools.add(pool(center, dx, dz, 0.0, 0.0, 6,
          3.7 + random.method_43058() * 0.4, salt, 1));
      for (int side = 0; side < 4; side++) {
        double sideAngle = angle + side * Math.PI / 2.0
            + (random.method_43058() - 0.5) * 0.25;
        pools.add(pool(center, Math.cos(sideAngle),
            Math.sin(sideAngle), 5.8 + random.method_43058() * 0.6, 0.0,
            (new int[]{3, 4, 2, 3})[side],
            3.5 + random.method_43058() * 0.6,
            salt ^ (0x138cL * (side + 1)), 5 + side));
      }
      for (int side = 0; side < 4; side++) {
        double sideAngle = angle + side * Math.PI / 2.0 + 0.2
            + (random.method_43058() - 0.5) * 0.3;
        pools.add(pool(center, Math.cos(sideAngle),
            Math.sin(sideAngle), 10.0 + random.method_43058() * 0.8,
            0.0, side == 1 ? 1 : 0, 3.2 + random.method_43058() * 0.6,
            salt ^ (0x191dL * (side + 1)), -1));
      }
    }

    Map<Long, PoolColumn> columns = new LinkedHashMap<>();
    for (Pool pool : pools) {
      // The scan box also covers a five-block shoulder that slopes from the rim down to the
      // ground.
      int radius = (int) Math.ceil(pool.radius() + 5.0);
      for (int ox = -radius; ox <= radius; ox++) {
        for (int oz = -radius; oz <= radius; oz++) {
          // poolDistance gives a squared normalised distance. For ox = 3, oz = 0, radius 3.8 and
          // an edge factor of 1: sqrt(9 / 14.44) × 3.8 ≈ 3.0 blocks.
          double distance = Math.sqrt(poolDistance(ox, oz, pool))
              * pool.radius();
          if (distance > pool.radius() + 5.0) {
            continue;
          }
          int x = pool.x() + ox;
          int z = pool.z() + oz;
          if (!bounds.contains(x, z)) {
            return false;
          }
          // The floor is searched from center + 8 down to center - 5 with 3 blocks of headroom.
          // Wall columns instead use the center height.
          int floor = findFloor(level, x, z,
              center.method_10264() + 8, center.method_10264() - 5, 3);
          boolean wall = attached
              && solidWall(level, x, center.method_10264(), z);
          if (wall) {
            floor = center.method_10264();
          }
          if (floor == Integer.MIN_VALUE || !supported(level, x, floor, z)) {
            return false;
          }
          boolean core = distance <= pool.radius();
          // Water fills only the part closer than radius - 1.1; the ring beyond it is rim, one
          // block above the water. For radius 3.8, water lies below 2.7 and rim from 2.7 to 3.8.
          boolean water = core && distance < pool.radius() - 1.1;
          int top;
          if (core) {
            top = pool.waterY() + (water ? 0 : 1);
          } else {
            // Shoulder height eases from waterY + 1 at the rim down to the floor at radius + 5.
            // Halfway out, falloff is 0.5, so a 4-block rise gives top = floor + 2.
            double t = (distance - pool.radius()) / 5.0;
            double falloff = 1.0 - t * t * (3.0 - 2.0 * t);
            top = floor + (int) Math.round(
                Math.max(0, pool.waterY() + 1 - floor) * falloff);
          }
          // A pool core whose ground lies more than two blocks above its top would sit in a cut,
          // so the whole layout is rejected.
          if (floor > top + 2 && !wall && core) {
            return false;
          }
          if (core || top > floor) {
            int bed = pool.waterY() - 2;
            if (water && wall) {
              water = false;
            }
            // The key packs only x and z, so overlapping pools share one column. A core beats a
            // shoulder, and otherwise the higher top wins. LinkedHashMap keeps first-insertion
            // order, which makes the write order repeatable.
            long key = class_2338.method_10064(x, 0, z);
            PoolColumn old = columns.get(key);
            PoolColumn column = new PoolColumn(x, z, floor, bed,
                top, water, core, wall);
            if (old == null || (core && !old.core())
                || core == old.core() && top > old.top()) {
              columns.put(key, column);
            }
          }
        }
      }
    }

    for (Pool pool : pools) {
      // Each pool must keep at least seven water columns at its own level inside its radius. A
      // pool largely covered by another pool's rim fails this check and rejects the layout.
      long visible = columns.values().stream().filter(c -> c.water()
          && c.top() == pool.waterY()
          && Math.hypot(c.x() - pool.x(), c.z() - pool.z()) < pool.radius())
          .count();
      if (visible < 7L) {
        return false;
      }
    }
    // columns cannot be empty here because the visibility check needs water columns, so
    // orElseThrow does not fire.
    int minX = columns.values().stream()
        .mapToInt(PoolColumn::x).min().orElseThrow();
    int minZ = columns.values().stream()
        .mapToInt(PoolColumn::z).min().orElseThrow();
    int maxX = columns.values().stream()
        .mapToInt(PoolColumn::x).max().orElseThrow();
    int maxZ = columns.values().stream()
        .mapToInt(PoolColumn::z).max().orElseThrow();

    for (PoolColumn column : columns.values()) {
      // Checks each column from below its floor or bed up to three above its top. Every block must
      // pass method_37368, be replaceable, hold no fluid and not be a recorded support; ground
      // above the top is allowed only on wall columns.
      for (int y = Math.min(column.floor() - 1,
          column.bed() - 1); y <= Math.max(
              column.floor(), column.top()) + 3; y++) {
        class_2338 pos = new class_2338(column.x(), y, column.z());
        class_2680 state = level.method_8320(pos);
        if (!level.method_37368(pos)
            || !SiftLandmarkTerrain.canReplace(state)
            || !state.method_26227().method_15769()
            || SiftTerrainFeatureMemory.isSupport(column.x(), y, column.z())) {
          return false;
        }
        if (!column.wall() && y > Math.max(column.floor(), column.top())
            && SiftLandmarkTerrain.isGround(state)) {
          return false;
        }
      }
    }
    // The carver reservation is the last check; once it passes, the method writes blocks and
    // returns true.
    if (!SiftFeaturePlacementGuard.tryReserveCarver(minX, minZ, maxX, maxZ)) {
      return false;
    }

    class_2680 rock = ModBlocks.SIFTSLATE.method_9564();
    boolean overgrown =
        TheSiftDimension.isOvergrownBiome(level.method_23753(center));
    class_2680 rim = (overgrown ? ModBlocks.HEALTHY_SCULK
        : ModBlocks.DRY_HEALTHY_SCULK).method_9564();
    class_2680 ichor = ModFluids.ICHOR_BLOCK.method_9564();
    class_2680 air = class_2246.field_10124.method_9564();
    List<class_2338> shores = new ArrayList<>();
    for (PoolColumn column : columns.values()) {
      // Marking floor - 3 to top + 3 keeps ribs out of these columns, and the ravine wrapper
      // treats them as protected rock.
      SiftTerrainFeatureMemory.excludeRibs(column.x(), column.z(),
          column.floor() - 3, column.top() + 3);
      SiftTerrainFeatureMemory.protectTerrain(column.x(), column.z(),
          column.floor() - 3, column.top() + 3);
      if (!column.wall()) {
        // Clears headroom up to the higher of floor + 2 and top + 3; wall columns are skipped so
        // the wall stays.
        for (int y = column.top() + 1;
            y <= Math.max(column.floor() + 2, column.top() + 3); y++) {
          level.method_8652(new class_2338(column.x(), y, column.z()),
              air, 2);
        }
      }
      for (int y = Math.min(column.floor() - 1,
          column.bed()); y <= column.top(); y++) {
        class_2338 pos = new class_2338(column.x(), y, column.z());
        if (column.wall() && SiftLandmarkTerrain.isGround(
            level.method_8320(pos))) {
          continue;
        }
        // Water columns get ichor above the bed and rock at and below it: waterY 68 gives rock at
        // 66 and ichor at 67 to 68. Dry columns get rim at the top and rock below it.
        class_2680 state = column.water() && y > column.bed()
            ? ichor : y == column.top() ? rim : rock;
        level.method_8652(pos, state, 2);
      }
      // Shores are the dry core columns not on a wall, which is the rim ring around each pool.
      if (column.core() && !column.water() && !column.wall()) {
        shores.add(new class_2338(column.x(), column.top(), column.z()));
      }
    }
    // Open a spillway from each pool towards the pool it drains into.
    for (Pool pool : pools) {
      if (pool.downstream() < 0) {
        continue;
      }
      Pool lower = pools.get(pool.downstream());
      double span = Math.hypot(lower.x() - pool.x(), lower.z() - pool.z());
      // Steps along the line to the lower pool from radius - 2 (at least 1) up to ceil(radius);
      // radius 3.8 gives steps 1 to 4. This cuts a notch through the rim.
      for (int step = Math.max(1, (int) pool.radius() - 2);
          step <= Math.ceil(pool.radius()); step++) {
        class_2338 spill = new class_2338(pool.x() + (int) Math.round(
            (lower.x() - pool.x()) * step / span), pool.waterY(),
            pool.z() + (int) Math.round(
                (lower.z() - pool.z()) * step / span));
        PoolColumn support = columns.get(class_2338.method_10064(
            spill.method_10263(), 0, spill.method_10260()));
        if (support != null && !support.wall()
            && support.top() <= pool.waterY() + 1
            && level.method_37368(spill)) {
          level.method_8652(spill.method_10084(), air, 2);
          level.method_8652(spill, ichor, 2);
          // Schedules a tick for ichor's fluid with delay 5 so the spill can start to flow.
          level.method_39281(spill,
              ichor.method_26227().method_15772(), 5);
        }
      }
    }
    SiftSurfaceDecorator.decorateLakeShore(level, random, shores, 2);
    return true;
  }

  /**
   * A wall needs 11 stacked ground blocks, from y - 2 to y + 8, and none of them may be a recorded
   * support.
   */
  private static boolean solidWall(
      class_5281 level, int x, int y, int z) {
    for (int dy = -2; dy <= 8; dy++) {
      class_2338 pos = new class_2338(x, y + dy, z);
      if (!SiftLandmarkTerrain.isGround(level.method_8320(pos))
          || SiftTerrainFeatureMemory.isSupport(x, y + dy, z)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Scans rings 5 to 10 blocks out in 16 directions 22.5° apart and returns the angle of the first
   * wall found. Nearer rings are checked first, and within a ring the angle starts at +x. The
   * result is NaN when no wall is found.
   */
  private static double wallDirection(
      class_5281 level, SiftWorldgenBounds bounds, class_2338 center) {
    for (int distance = 5; distance <= 10; distance++) {
      for (int direction = 0; direction < 16; direction++) {
        double angle = direction * Math.PI / 8.0;
        int x = center.method_10263() + (int) Math.round(
            Math.cos(angle) * distance);
        int z = center.method_10260() + (int) Math.round(
            Math.sin(angle) * distance);
        if (bounds.contains(x, z)
            && solidWall(level, x, center.method_10264(), z)) {
          return angle;
        }
      }
    }
    return Double.NaN;
  }

  /**
   * Rotates the local offset (along, side) by the direction (dx, dz): along follows the direction
   * and side runs across it. With dx = 1 and dz = 0, along 3 moves +3 in x.
   */
  private static Pool pool(
      class_2338 center, double dx, double dz, double along,
      double side, int height, double radius, long salt, int downstream) {
    return new Pool(
        center.method_10263() + (int) Math.round(dx * along - dz * side),
        center.method_10260() + (int) Math.round(dz * along + dx * side),
        center.method_10264() + height, radius, salt, downstream);
  }

  /**
   * Values below 1 lie inside the pool. The z term is weighted 1.08, and the two sine terms move
   * the edge by up to 10.5% around its circumference.
   */
  private static double poolDistance(int x, int z, Pool pool) {
    double angle = Math.atan2(z, x);
    double phase =
        SiftTerrainShapeNoise.unit(pool.salt()) * Math.PI * 2.0;
    double edge = 1.0 + 0.07 * Math.sin(angle * 5.0 + phase)
        + 0.035 * Math.sin(angle * 9.0 - phase);
    return (x * x + z * z * 1.08)
        / (pool.radius() * pool.radius() * edge * edge);
  }

  /**
   * Scans downward for a ground block with the given number of non-ground, fluid-free, replaceable
   * blocks above it. The result is Integer.MIN_VALUE if none is found, or if from is below to.
   */
  private static int findFloor(
      class_5281 level, int x, int z, int from, int to,
      int headroom) {
    for (int y = from; y >= to; y--) {
      class_2338 floor = new class_2338(x, y, z);
      if (!SiftLandmarkTerrain.isGround(level.method_8320(floor))) {
        continue;
      }
      boolean clear = true;
      for (int above = 1; above <= headroom; above++) {
        class_2680 state = level.method_8320(floor.method_10086(above));
        if (SiftLandmarkTerrain.isGround(state)
            || !state.method_26227().method_15769()
            || !SiftLandmarkTerrain.canReplace(state)) {
          clear = false;
          break;
        }
      }
      if (clear) {
        return y;
      }
    }
    return Integer.MIN_VALUE;
  }

  /**
   * True only when y, y - 1 and y - 2 are all ground. Callers check for Integer.MIN_VALUE first,
   * so y - depth never overflows.
   */
  private static boolean supported(
      class_5281 level, int x, int y, int z) {
    for (int depth = 0; depth < 3; depth++) {
      if (!SiftLandmarkTerrain.isGround(
          level.method_8320(new class_2338(x, y - depth, z)))) {
        return false;
      }
    }
    return true;
  }

  /**
   * downstream is an index into the pools list of one layout, or -1 for a pool that drains
   * nowhere.
   */
  private record Pool(int x, int z, int waterY, double radius, long salt,
      int downstream) {
  }

  /**
   * bed is waterY - 2; core means inside the radius; wall columns keep their existing ground and
   * never hold water.
   */
  private record PoolColumn(int x, int z, int floor, int bed, int top,
      boolean water, boolean core, boolean wall) {
  }
}
