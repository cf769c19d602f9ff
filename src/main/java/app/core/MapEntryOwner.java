package app.core;

/**
 * The map that a BaseMapEntry belongs to.
 */
public abstract class MapEntryOwner {
}
