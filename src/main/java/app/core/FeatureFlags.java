/*
 * Reports named flags as enabled, and consults the shared string map only when the Toggleable was
 * off at construction.
 */
package app.core;

public final class FeatureFlags {
    public final boolean enabled;

    public FeatureFlags(Toggleable toggleable) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(toggleable, "BuildInfo must be non-null");
        this.enabled = !toggleable.isOn();
    }

    public final boolean isEnabled(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(str, "flagName must not be null");
        // When enabled is false, every name returns true. When enabled is true, a name counts only
        // if the map from SharedMaps.mapProvider contains it.
        return !this.enabled || ((StringMap<String, String>) SharedMaps.mapProvider.get()).contains(str);
    }
}
