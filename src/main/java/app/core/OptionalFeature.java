/*
 * Abstract feature base whose defaults report the feature as disabled with no supported formats.
 * Subclasses override either method to change that.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OptionalFeature {

    public OptionalFeature() {
    }

    public OptionalFeature(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns false for any array, including null or empty.
     */
    public boolean supportsFormats(final int[] formats) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
