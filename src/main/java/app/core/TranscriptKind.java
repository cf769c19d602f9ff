/*
 * Two transcript states: PARTIAL and FINAL.
 */
package app.core;

public enum TranscriptKind {
    PARTIAL,
    FINAL
}
