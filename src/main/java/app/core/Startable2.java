/*
 * Contract for components that can be started and stopped.
 */
package app.core;

public interface Startable2 {
    void start();

    void stop();
}
