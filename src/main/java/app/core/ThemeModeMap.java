package app.core;

// Maps ThemeMode ordinals to branch numbers for switches over ThemeMode.
public abstract class ThemeModeMap {
    public static final int[] $SwitchMap$app$core$ThemeMode;

    static {
        // Sized by values(), so every ordinal is a valid index. Modes other than Light and Dark
        // stay 0 and match no branch.
        int[] mapping = new int[Theme.values().length];
        mapping[Theme.Light.ordinal()] = 1;
        mapping[Theme.Dark.ordinal()] = 2;
        $SwitchMap$app$core$ThemeMode = mapping;
    }
}
