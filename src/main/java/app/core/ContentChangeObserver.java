/*
 * Forwards every content-change notification to its owning ContentChangeHandler through
 * handleChange, whatever the selfChange flag.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public final ContentChangeHandler owner;

    public ContentChangeObserver(ContentChangeHandler contentChangeHandler, Handler handler) {
        // The superclass gets a null Handler, so onChange is not posted through a Handler.
        super((Handler) null);
        this.owner = contentChangeHandler;
    }

    @Override
    public final void onChange(boolean z) {
        this.owner.handleChange();
    }
}
