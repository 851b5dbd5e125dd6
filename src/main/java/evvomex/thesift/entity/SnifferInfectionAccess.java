/*
 * Lets other code read a sniffer's sculk infection flag through this interface.
 */
package evvomex.thesift.entity;

/**
 * Implemented on every sniffer by SnifferInfectionMixin: true while a sniffer is turning into a
 * dark sniffer, which the client shows as shaking.
 */
public interface SnifferInfectionAccess {
    boolean theSift$isSculkInfected();
}
