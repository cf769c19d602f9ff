package app.core;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineUtils {
    @NotNull
    public static final EventSource newJob(@Nullable qp5 parent) {
        return new tp5(parent);
    }

    public static final void cancelContext(@NotNull bg5 context, @Nullable CancellationException cause) {
        qp5 job = context.get(qp5.e);
        if (job != null) {
            job.b(cause);
        }
    }

    public static final void cancelChildren(@NotNull bg5 context, @Nullable CancellationException cause) {
        qp5 job = context.get(qp5.e);
        if (job != null) {
            for (Iterator<qp5> iterator = job.m().iterator(); iterator.hasNext();) {
                qp5 child = iterator.next();
                child.b(cause);
            }
        }
    }

    public static final void ensureContextActive(@NotNull bg5 context) {
        qp5 job = context.get(qp5.e);
        if (job != null) {
            up5.h(job);
        }
    }

    public static final void ensureActive(@NotNull qp5 job) {
        if (!job.a()) {
            throw job.K();
        }
    }

    public static EventSource newJobDefault(qp5 job, int i, Object obj) {
        if ((i & 1) != 0) {
            job = null;
        }
        return up5.a(job);
    }

    public static void cancelChildrenDefault(bg5 context, CancellationException cause, int i, Object obj) {
        if ((i & 1) != 0) {
            cause = null;
        }
        up5.e(context, cause);
    }

    public static void cancelContextDefault(bg5 context, CancellationException cause, int i, Object obj) {
        if ((i & 1) != 0) {
            cause = null;
        }
        up5.c(context, cause);
    }
}
