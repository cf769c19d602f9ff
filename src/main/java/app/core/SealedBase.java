/*
 * Abstract base with no members.
 */
package app.core;

public abstract class SealedBase {
}
