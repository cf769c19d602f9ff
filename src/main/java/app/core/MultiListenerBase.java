package app.core;

/**
 * Has no members; it only joins three interfaces into one type.
 */
public abstract class MultiListenerBase implements ActivityInjector, ComponentBuilderEntryPoint, GeneratedComponent {
}
