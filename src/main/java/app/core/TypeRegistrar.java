/*
 * Registrar for ComponentType that adds no members of its own.
 */
package app.core;

public final class TypeRegistrar implements Registrar<ComponentType> {}
