/*
 * Enumeration of eight states, with a helper that lists them in declaration order.
 */
package app.core;

import okio.Source;

public enum SourceState {
    AwaitSource,
    Source,
    AwaitSecondary,
    Secondary,
    AwaitBoth,
    Both,
    None,
    Unknown;

    SourceState() {
    }

    public static final SourceState[] allValues() {
        // A fresh array is built on each call, so a caller can change it without affecting others.
        return new SourceState[]{
                AwaitSource,
                Source,
                AwaitSecondary,
                Secondary,
                AwaitBoth,
                Both,
                None,
                Unknown
        };
    }
}
