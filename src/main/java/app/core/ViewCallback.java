/*
 * Callback interface with one method that takes an Android View.
 */
package app.core;

import android.view.View;

public interface ViewCallback {
    void onView(View view);
}
