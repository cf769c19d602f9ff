/*
 * Waits for a view to reach a window, then calls ViewCompat.onAttached on the stored view once.
 */
package app.core;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentStateManager;
import android.view.View;

public class AttachListener implements View.OnAttachStateChangeListener {

    public final FragmentStateManager owner;
    public final View view;

    public AttachListener(FragmentStateManager activity, View view) {
        this.owner = activity;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removing the listener first means later attaches of the same view do not repeat the
        // call.
        this.view.removeOnAttachStateChangeListener(this);
        ViewCompat.onAttached(this.view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        //do nothing
    }
}
