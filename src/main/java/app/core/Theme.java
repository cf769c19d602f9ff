package app.core;

/**
 * The app's theme, which ThemeManager holds and reports to its listeners.
 */
public enum Theme {
    Light(false),
    Dark(true);

    private final boolean dark;

    Theme(boolean dark) {
        this.dark = dark;
    }

    public final boolean isDark() {
        return dark;
    }
}
