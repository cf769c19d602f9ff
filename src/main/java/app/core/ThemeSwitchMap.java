/*
 * Maps each theme's ordinal to a switch case number: 1 for Light and 2 for Dark. Any other theme
 * stays 0.
 */
package app.core;

public abstract class ThemeSwitchMap {

    public static final int[] $SwitchMap$app$core$Theme;

    static {
        int[] ordinals = new int[Theme.values().length];

        ordinals[Theme.Light.ordinal()] = 1;

        ordinals[Theme.Dark.ordinal()] = 2;

        $SwitchMap$app$core$Theme = ordinals;
    }
}
