/*
 * Lets the warden model ask whether a warden is petting a dark sniffer.
 */
package evvomex.thesift.entity;

/**
 * Implemented on wardens by WardenDarkSnifferMixin; the warden model reads it on the client.
 */
public interface WardenPettingAccess {
    boolean theSift$isPettingDarkSniffer();
}
