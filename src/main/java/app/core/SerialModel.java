package app.core;

/**
 * The model that ModelSerializer's subclasses encode.
 */
public abstract class SerialModel {
}
