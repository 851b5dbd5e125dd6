/*
 * Code holding a player reaches that player's MonarchFlight through this one method.
 */
package evvomex.thesift.item;

/** Implemented by every player: reaches the player's own Monarch elytra lift state. */
public interface MonarchFlightAccess {
    MonarchFlight theSift$monarchFlight();
}
