/*
 * ViewListener that is also told when a view is attached and detached.
 */
package app.core;

import android.view.View;

public interface ViewCallbacks extends ViewListener {
    void attachView(View view);

    void detachView(View view);
}
