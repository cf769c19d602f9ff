/*
 * Contract to hold, filter for and render rows of a cursor.
 */
package app.core;

import android.database.Cursor;

public interface CursorBridge {
    Cursor findCursor(CharSequence constraint);

    Cursor getCursor();

    void setCursor(Cursor cursor);

    CharSequence formatCursor(Cursor cursor);
}
