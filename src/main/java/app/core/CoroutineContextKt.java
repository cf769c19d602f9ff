/*
 * Picks the default coroutine dispatcher from a system property and builds the contexts for new
 * coroutines. The static initializer reads the property once, and getDefaultDispatcher returns the
 * dispatcher that flag selects. newCoroutineContext merges a scope's context with an extra one,
 * adding a debug id in debug mode and possibly the default dispatcher. The remaining helpers walk
 * the caller frames of a continuation to find an undispatched coroutine and save thread context on
 * it.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineId;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.CommonPool;

public abstract class CoroutineContextKt {

    public static final boolean useCoroutineScheduler;
    static {
        String property = SystemProps.getProperty("kotlinx.coroutines.scheduler");
        // z starts true, so when the property is absent the scheduler is used.
        boolean z = true;
        if (property != null) {
            boolean recognized = false;
            // The hashCode switch is only a pre-filter, and each branch still compares with
            // equals. "".hashCode() is 0 and "on".hashCode() is 3551, so both values enable the
            // scheduler, while "off" (109935) disables it. Any other value throws, which fails
            // class initialization.
            switch (property.hashCode()) {
                case 0:
                case 3551:
                    recognized = property.equals("") || property.equals("on");
                    break;
                case 109935:
                    if (property.equals("off")) {
                        z = false;
                        recognized = true;
                    }
                    break;
            }
            if (!recognized) {
                throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + property + "'");
            }
        }
        useCoroutineScheduler = z;
    }

    @NotNull
    public static final CoroutineDispatcher getDefaultDispatcher() {
        return useCoroutineScheduler ? DefaultScheduler.INSTANCE : CommonPool.INSTANCE;
    }

    @Nullable
    public static final String getCoroutineName(@NotNull CoroutineContext context) {
        // A name is produced only in debug mode and only when the context carries a CoroutineId;
        // for example, id 7 with no CoroutineName gives "coroutine#7".
        if (!kotlinx.coroutines.DebugKt.getDEBUG()) {
            return null;
        }
        CoroutineId coroutineId = context.get(CoroutineId.KEY);
        if (coroutineId == null) {
            return null;
        }
        CoroutineName coroutineName = context.get(CoroutineName.a);
        String name = "coroutine";
        if (coroutineName != null) {
            String customName = coroutineName.d0();
            if (customName != null) {
                name = customName;
            }
        }
        return name + "#" + coroutineId.getId();
    }

    @NotNull
    public static final CoroutineContext newCoroutineContext(@NotNull CoroutineScope scope, @NotNull CoroutineContext context) {
        CoroutineContext combined = scope.getCoroutineContext().plus(context);
        CoroutineContext result;
        if (kotlinx.coroutines.DebugKt.getDEBUG()) {
            // Each debug context takes a fresh id from a shared atomic counter.
            result = combined.plus(new CoroutineId(kotlinx.coroutines.DebugKt.getCOROUTINE_ID().incrementAndGet()));
        } else {
            result = combined;
        }
        DispatcherHolder2 holder = DispatcherHolder2.INSTANCE;
        // The default dispatcher is added unless the merged context equals it or already holds an
        // element under ObserverChannel.DEFAULT.
        return (combined != DispatcherHolder2.getDefaultDispatcher() && combined.get(ObserverChannel.DEFAULT) == null)
                ? result.plus(DispatcherHolder2.getDefaultDispatcher())
                : result;
    }

    @Nullable
    public static final UndispatchedCoroutine<?> findUndispatchedParent(@NotNull CoroutineStackFrame frame) {
        // The starting frame is checked only for DispatchedCoroutine. The walk returns null at a
        // DispatchedCoroutine or at the end of the caller chain; otherwise it returns the first
        // UndispatchedCoroutine found above the starting frame.
        do {
            if (frame instanceof DispatchedCoroutine) {
                return null;
            }
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
        }
        while (!(frame instanceof UndispatchedCoroutine));
        return (UndispatchedCoroutine) frame;
    }

    @Nullable
    public static final UndispatchedCoroutine<?> updateUndispatchedCompletion(@NotNull Continuation<?> continuation, @NotNull CoroutineContext context, @Nullable Object oldValue) {
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        // Returns null unless the context holds an element under EmptyContext.KEY.
        if ((context.get(EmptyContext.KEY) != null ? 1 : 0) == 0) {
            return null;
        }
        UndispatchedCoroutine undispatched = findUndispatchedParent((CoroutineStackFrame) continuation);
        if (undispatched != null) {
            undispatched.saveThreadContext(context, oldValue);
        }
        return undispatched;
    }
}
