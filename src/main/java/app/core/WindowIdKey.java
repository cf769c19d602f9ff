/*
 * Wraps a view's WindowId, captured at construction, so that window identities compare and hash
 * through WindowId's own equals and hashCode.
 */
package app.core;

import androidx.transition.WindowIdImpl;
import android.view.View;
import android.view.WindowId;

public class WindowIdKey implements WindowIdImpl {

    public final WindowId windowId;

    public WindowIdKey(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WindowIdKey) {
            WindowIdKey other = (WindowIdKey) o;
            return other.windowId.equals(windowId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }

}
