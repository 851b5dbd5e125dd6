/*
 * Lets the sonic sniff mark a player's velocity as sniff-driven right after setting it.
 */
package evvomex.thesift.entity;

/**
 * Implemented on players by SonicSniffMotionMixin. Called right after a dark sniffer's sonic sniff
 * sets the player's velocity.
 */
public interface SonicSniffMotionAccess {
    void theSift$markSonicSniffMotion();
}
