/*
 * Adapter filter that leaves lookup, cursor swapping and result text to a CursorBridge: filtering
 * asks the bridge for a cursor, and publishing installs that cursor back on the bridge.
 */
package app.core;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

    public CursorBridge client;

    public CursorFilter(CursorBridge client) {
        this.client = client;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = client.findCursor(constraint);
        FilterResults results = new FilterResults();
        // A null cursor is reported as zero results with no value.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results ;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = client.getCursor();

        // A null result keeps the current cursor, and the cursor already in place is never set
        // again.
        if (results.values != null && results.values != oldCursor) {
            client.setCursor((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return client.formatCursor((Cursor) resultValue);
    }
}
