/*
 * Single shared context key typed to CoroutineExceptionHandler, used to look up or register a
 * handler in a coroutine context.
 */
package app.core;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionKey implements kotlin.coroutines.CoroutineContext.Key<CoroutineExceptionHandler> {
    public static final CoroutineExceptionKey instance = new CoroutineExceptionKey();
}
