/*
 * Acts as the head of a circular lock-free linked list of job nodes and also implements
 * Incomplete, so the list object can itself serve as an incomplete state. It reports itself as a
 * sentinel and returns itself from getSelf. When kotlinx debug assertions are on, toString lists
 * every JobNode linked after the head.
 */
package app.core;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobNode;
import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.internal.LockFreeLinkedListHead;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ActiveQueue extends LockFreeLinkedListHead implements Incomplete {
    @Override
    public boolean isSentinel() {
        return true;
    }

    @Override
    @NotNull
    public final ActiveQueue getSelf() {
        return this;
    }

    @Override
    public String toString() {
        if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED()) {
            return toLabeledString("Active");
        }
        return super.toString();
    }

    @NotNull
    public final String toLabeledString(@NotNull String name) {
        final StringBuilder sb = new StringBuilder();
        sb.append("List");
        sb.append('{');
        sb.append(name);
        sb.append('}');
        sb.append('[');
        boolean first = true;
        // The walk starts at the first node after the head and stops when it comes back to this
        // head. Nodes that are not JobNode are skipped and add no separator. For example, head → a
        // → marker → b → head prints List{Active}[a, b].
        LockFreeLinkedListNode o = (LockFreeLinkedListNode) next();
        while (!kotlin.jvm.internal.Intrinsics.areEqual(o, this)) {
            if (o instanceof JobNode) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(o);
            }
            o = o.getNextNode();
        }
        sb.append(']');
        String string = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }
}
