package app.core;

/**
 * Anything that can be started through a single no-argument call.
 */
public interface Startable {
	void start();
}
