/*
 * Maps each LayoutMode ordinal to a switch case number: Stream gives 1, Watch gives 2, and any
 * other constant gives 0.
 */
package app.core;

public abstract class StreamModeSwitchMap {
    public static final int[] $SwitchMap$TelraLix$StreamMode;

    static {
        // The array is sized by values().length, so every ordinal is a valid index.
        int[] mapping = new int[LayoutMode.values().length];
        mapping[LayoutMode.Stream.ordinal()] = 1;
        mapping[LayoutMode.Watch.ordinal()] = 2;
        $SwitchMap$TelraLix$StreamMode = mapping;
    }
}
