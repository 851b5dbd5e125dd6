/*
 * The single accessor through which other code reaches the colour layer that a map's data carries.
 */
package evvomex.thesift.map;

/**
 * Implemented on map data by SiftMapDataMixin: the map's private colour layer, saved with it.
 */
public interface SiftMapStorage {
    SiftMapLayer theSift$colors();
}
