package app.core

import java.lang.reflect.Constructor

/**
 * Creates a new throwable through the no-argument constructor with the given cause, or null if that fails.
 */
class ExceptionCopier(
    private val throwableConstructor: Constructor<*>,
) : (Throwable) -> Throwable? {

    /**
     * Returns null on any failure, including initCause rejecting a cause already set.
     */
    override fun invoke(cause: Throwable): Throwable? {
        return try {
            (throwableConstructor.newInstance() as Throwable).apply { initCause(cause) }
        } catch (e: Throwable) {
            null
        }
    }
}
