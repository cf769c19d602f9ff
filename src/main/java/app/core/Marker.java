/*
 * Interface with no members, used only as a type marker.
 */
package app.core;

public interface Marker {
}
