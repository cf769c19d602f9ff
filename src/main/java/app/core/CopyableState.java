/*
 * Abstract base that is a FieldDescriptor parameterized over its own type.
 */
package app.core;

public abstract class CopyableState implements FieldDescriptor<CopyableState> {
}
