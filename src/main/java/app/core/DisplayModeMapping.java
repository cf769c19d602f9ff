/*
 * Maps each FullscreenState ordinal to a case number, Default to 1 and Fullscreen to 2, for
 * ordinal-indexed switch lookups.
 */
package app.core;

public abstract class DisplayModeMapping {
    public static final int[] $SwitchMap$app$core$DisplayMode;

    static {
        int[] ordinals = new int[BaseControlButton.FullscreenState.values().length];
        ordinals[BaseControlButton.FullscreenState.Default.ordinal()] = 1;
        ordinals[BaseControlButton.FullscreenState.Fullscreen.ordinal()] = 2;
        $SwitchMap$app$core$DisplayMode = ordinals;
    }
}
