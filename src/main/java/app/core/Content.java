package app.core;

/**
 * What a ContentHolder holds.
 */
public abstract class Content {
}
