/*
 * Callback that receives an integer event code with an untyped argument.
 */
package app.core;

public interface EventListener {
    void onEvent(int event, Object arg);
}
