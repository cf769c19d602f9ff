/*
 * Abstract lock-free linked-list node that is also a function of a Throwable; subclasses supply
 * handleCause.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class CancelHandler extends LockFreeLinkedListNode implements Function1<Throwable, Unit> {
    public abstract void handleCause(@Nullable Throwable th);
}
