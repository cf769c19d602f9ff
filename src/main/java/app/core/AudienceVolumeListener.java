/*
 * Empty interface that declares no methods and adds no behavior.
 */
package app.core;

public interface AudienceVolumeListener {}
