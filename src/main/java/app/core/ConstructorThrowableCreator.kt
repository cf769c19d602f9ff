/*
 * Builds a Throwable by calling the stored constructor with the given throwable; any failure,
 * including a wrong result type, yields null.
 */
package app.core

import kotlin.jvm.functions.Function1
import java.lang.reflect.Constructor

class ConstructorThrowableCreator(
    private val constructor: Constructor<*>
) : Function1<Throwable, Throwable?> {
    override fun invoke(throwable: Throwable): Throwable? =
        runCatching { constructor.newInstance(throwable) as Throwable }.getOrNull()
}
