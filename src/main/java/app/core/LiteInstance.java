package app.core;

/**
 * The one instance that InstanceHolder makes.
 */
public final class LiteInstance {
}
