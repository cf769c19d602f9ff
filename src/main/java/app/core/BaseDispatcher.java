package app.core;

/**
 * Abstract marker over CoroutineDispatcherBase that adds no members.
 */
public abstract class BaseDispatcher extends CoroutineDispatcherBase {
}
