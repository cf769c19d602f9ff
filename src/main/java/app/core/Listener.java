package app.core;

/**
 * Single-method callback that receives a ListenerEvent through dispatch.
 */
public interface Listener {
	void dispatch(ListenerEvent event);
}
