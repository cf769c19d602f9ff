/*
 * Single-method action that delivers an event to a session player callback.
 */
package app.core;

public interface AudioAttributesSetter {
    void applyTo(androidx.media2.common.SessionPlayer.PlayerCallback process);
}
