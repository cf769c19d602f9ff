package app.core;

/**
 * Base for loaders whose data is exposed as an observable value.
 */
public abstract class AbstractLoader<D> extends ObservableValue<D> {
}
