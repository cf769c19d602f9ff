/*
 * An abstract TrackSource subtype with only a public no-argument constructor.
 */
package app.core;

public abstract class BaseTrackSource extends TrackSource {
   public BaseTrackSource() {
   }
}
