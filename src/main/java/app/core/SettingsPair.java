package app.core;

/**
 * A config paired with its enabled flag; both are fixed at construction.
 */
public final class SettingsPair {
    public final Config config;
    public final boolean enabled;

    public SettingsPair(Config config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }
}
