/*
 * Factory type for component results that declares no members.
 */
package app.core;

public final class ResultHolder2 implements ComponentFactory<ComponentResult> {
}
