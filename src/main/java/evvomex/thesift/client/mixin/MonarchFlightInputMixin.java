/*
 * Reads the jump key at the head of each player tick and turns it into a held flag. The flag is
 * true only for a press that began while fall-flying. It is passed to the player's Monarch flight
 * state every tick, and a MonarchFlightPayload goes to the server only when it changes.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.item.MonarchFlightAccess;
import evvomex.thesift.network.MonarchFlightPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Track the jump key: a press only counts when it starts while fall-flying,
/// and it stays held until the key is released. Changes of the held state are
/// sent to the server.
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class MonarchFlightInputMixin {
  /**
   * The last held value sent; each tick compares against it so an unchanged state is not sent
   * again.
   */
  @Unique private boolean theSift$jumpHeld;
  /**
   * Key state from the previous tick, used to detect the tick on which a press starts.
   */
  @Unique private boolean theSift$jumpWasDown;
  @Unique private boolean theSift$pressedDuringFlight;

  @Inject(method = "method_5773", at = @At("HEAD"))
  private void theSift$readJump(CallbackInfo ci) {
    class_310 client = class_310.method_1551();
    // With any screen open, the key counts as released.
    boolean jumpDown = client.field_1755 == null && client.field_1690.field_1903.method_1434();
    class_746 player = (class_746) (Object) this;
    // Releasing the key clears the flag. A new press records whether the player is fall-flying at
    // that moment. While the key stays down, that decision stands, so starting to fly partway
    // through a press does not count, and landing partway through does not cancel one.
    if (!jumpDown) theSift$pressedDuringFlight = false;
    else if (!theSift$jumpWasDown) theSift$pressedDuringFlight = player.method_6128();
    theSift$jumpWasDown = jumpDown;
    boolean jumpHeld = jumpDown && theSift$pressedDuringFlight;
    ((MonarchFlightAccess) this).theSift$monarchFlight().updateInput(player, jumpHeld);
    if (jumpHeld != theSift$jumpHeld) {
      theSift$jumpHeld = jumpHeld;
      ClientPlayNetworking.send(new MonarchFlightPayload(jumpHeld));
    }
  }
}
