/*
 * ViewListener whose attach and detach callbacks both do nothing, so a subclass overrides only the
 * one it needs.
 */
package app.core;

import android.view.View;

public abstract class ViewListenerAdapter implements ViewListener {
    @Override // app.core.ViewListener
    public void onViewAttached(View view) {
    }

    @Override // app.core.ViewListener
    public void onViewDetached(View view) {
    }
}
