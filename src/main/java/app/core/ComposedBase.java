/*
 * Abstract type joining five contract and listener interfaces, implementing none.
 */
package app.core;

public abstract class ComposedBase implements ComponentContract, AudienceVolumeListener, LifecycleContract, EventContract, StateContract {
}
