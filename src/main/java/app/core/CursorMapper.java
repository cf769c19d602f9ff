/*
 * Adapts SQLiteEventStore.mapCursor into a CursorFunction by capturing the store, the column list
 * and the sink, so only the cursor is supplied when the function is applied.
 */
package app.core;

import okio.Sink;
import android.database.Cursor;

import java.util.List;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class CursorMapper implements CursorFunction {

    public final SQLiteEventStore owner;

    public final Sink processor;

    public final List columns;

    public CursorMapper(SQLiteEventStore proto, List suspendable, Sink targetRow) {
        this.owner = proto;
        this.columns = suspendable;
        this.processor = targetRow;
    }

    public static CursorFunction create(SQLiteEventStore proto, List suspendable, Sink targetRow) {
        return new CursorMapper(proto, suspendable, targetRow);
    }

    /**
     * Casts the argument to Cursor, so any other type fails with ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return SQLiteEventStore.mapCursor(this.owner, this.columns, this.processor, (Cursor) obj);
    }
}
