/*
 * Two availability states, plus a helper returning them as a fresh array.
 */
package app.core;

public enum AvailabilityState {
    Available,
    Unavailable;

    /**
     * Builds a new array on each call, so a caller may change its copy without affecting other
     * callers.
     */
    public static final AvailabilityState[] allValues() {
        return new AvailabilityState[]{Available, Unavailable};
    }
}
