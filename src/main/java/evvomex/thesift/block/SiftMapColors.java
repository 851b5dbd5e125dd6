/*
 * Defines the mod's map colors as static constants, all created while the class initializes. Two
 * of them claim fixed id slots through the slot-claiming helper, which reuses a matching existing
 * color or otherwise returns a given vanilla fallback. All the others come from the extended-color
 * builder and are recorded in an identity set, so other code can ask whether a color is extended.
 */
package evvomex.thesift.block;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import evvomex.thesift.map.SiftMapColorConstruction;
import evvomex.thesift.mixin.MapColorInvoker;

import net.minecraft.class_3620;

/**
 * Map colors used by Sift blocks. {@link #register} claims a map color id slot and falls back
 * when the slot already holds a different color; {@link #custom} builds extended colors.
 */
public final class SiftMapColors
{
  /**
   * This must stay declared above every custom constant. Static initializers run in source order
   * and custom adds to this set, so declaring it later would leave it null at that point. Identity
   * semantics mean membership depends on the exact instance, not on colors that are merely equal.
   */
  private static final Set<class_3620> EXTENDED =
      Collections.newSetFromMap(new IdentityHashMap<>());

  public static final class_3620 CORAL = register(62, 0xF698A2, class_3620.field_16030);

  public static final class_3620 SOULSHALE = register(63, 0x2D6246, class_3620.field_25708);

  public static final class_3620 SIFTSLATE = custom(0xAA3737, class_3620.field_16020);

  public static final class_3620 SOULSHALE_GROWTH = custom(0xC72D2D, class_3620.field_25702);

  public static final class_3620 HEALTHY_SCULK = custom(0xD44B4B, class_3620.field_25702);

  public static final class_3620 CORAL_SOIL = custom(0xB04956, class_3620.field_15989);

  public static final class_3620 CORAL_GROWTH = custom(0xED6C78, class_3620.field_16030);

  public static final class_3620 CARTILAGE = custom(0xE5DABA, class_3620.field_16025);

  public static final class_3620 PORES = custom(0xCFCD48, class_3620.field_16010);

  public static final class_3620 DRY_SCULK = custom(0xF8A579, class_3620.field_33533);

  public static final class_3620 OVERGROWN = custom(0x74C8A5, class_3620.field_33617);

  public static final class_3620 OVERGROWN_PLANTS = custom(0x6BC3A4, class_3620.field_33617);

  public static final class_3620 WILLOW_PLANKS = custom(0x87CF95, class_3620.field_33617);
  public static final class_3620 WILLOW_LOG_END = custom(0x619A73, class_3620.field_33617);
  public static final class_3620 WILLOW_BARK = custom(0x0E121F, class_3620.field_16009);
  public static final class_3620 WILLOW_VINES = custom(0x7AC2B1, class_3620.field_33617);
  public static final class_3620 WILLOW_FOLIAGE = custom(0x8AECED, class_3620.field_15983);
  public static final class_3620 ASH_FOLIAGE = custom(0xADC5CB, class_3620.field_15976);
  public static final class_3620 ASH_VINES = custom(0x97A8AD, class_3620.field_15976);

  public static final class_3620 ICHOR_SNOW = custom(0xE1BDDD, class_3620.field_15979);

  public static final class_3620 SOUL = custom(0xADF2DF, class_3620.field_15983);

  public static final class_3620 GREEN_BLOOM = custom(0x83DB9A, class_3620.field_33617);

  public static final class_3620 WHISPERBLOOM = custom(0xFAE6BD, class_3620.field_15986);
  public static final class_3620 DARK_SCULK = custom(0x12252A, class_3620.field_16009);

  private SiftMapColors()
  {
  }

  /** Whether the color was built by {@link #custom}. */
  public static boolean isExtended(class_3620 color)
  {
    return EXTENDED.contains(color);
  }

  private static class_3620 custom(final int rgb, final class_3620 fallback)
  {
    class_3620 color = SiftMapColorConstruction.create(rgb, fallback);
    // Only colors recorded here answer true in isExtended; the two id-slot colors from register
    // are never recorded and always answer false.
    EXTENDED.add(color);
    return color;
  }

  private static class_3620 register(final int id, final int rgb, final class_3620 fallback)
  {
    class_3620 existing = class_3620.method_38479(id);
    // Any result other than the clear color means the slot is already taken. For CORAL, if slot 62
    // already holds 0xF698A2, that color is reused. If it holds another color, the given fallback
    // is returned and slot 62 is left unchanged. Only an empty slot gets a new color created here.
    if (existing != class_3620.field_16008)
      return existing.field_16011 == rgb ? existing : fallback;
    return MapColorInvoker.theSift$create(id, rgb);
  }
}
