/*
 * Abstract coroutine dispatcher base that adds no members.
 */
package app.core;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class BaseDispatcher extends CoroutineDispatcher {
}
