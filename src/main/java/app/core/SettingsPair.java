/*
 * Immutable pair of fragment lifecycle callbacks and a boolean flag set at construction.
 */
package app.core;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

public final class SettingsPair {
    public final FragmentLifecycleCallbacks config;
    public final boolean enabled;

    public SettingsPair(FragmentLifecycleCallbacks config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }
}
