/*
 * Contract that reports three boolean states: enabled, ready and supported.
 */
package app.core;

public interface FlagProvider {

    boolean isEnabled();

    boolean isReady();

    boolean isSupported();
}
