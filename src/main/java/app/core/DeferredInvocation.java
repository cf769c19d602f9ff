/*
 * Captures a session, query, items, sink and limit so that Session.execute can run later as a
 * Callable, for example when handed to an executor.
 */
package app.core;

import okio.Sink;
import java.util.concurrent.Callable;

public final class DeferredInvocation implements Callable {

    public final Session session;

    public final Sink sink;

    public final Iterable items;

    public final Query query;

    public final int limit;

    public DeferredInvocation(Session session, Query query, Iterable items, Sink sink, int limit) {
        this.session = session;
        this.query = query;
        this.items = items;
        this.sink = sink;
        this.limit = limit;
    }

    /**
     * Returns a new instance on each call; nothing runs until call is invoked.
     */
    public static Callable create(Session session, Query query, Iterable items, Sink sink, int limit) {
        return new DeferredInvocation(session, query, items, sink, limit);
    }

    @Override
    public Object call() {
        return Session.execute(this.session, this.query, this.items, this.sink, this.limit);
    }
}
