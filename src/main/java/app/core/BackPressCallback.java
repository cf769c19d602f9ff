/*
 * Routes system back presses to a fragment manager. While the callback is enabled, each press
 * calls that manager's B0 method.
 */
package app.core;

import androidx.fragment.app.FragmentManager;
import androidx.activity.OnBackPressedCallback;

public class BackPressCallback extends OnBackPressedCallback {

    public final FragmentManager fragmentManager;

    public BackPressCallback( final FragmentManager manager, final boolean enabled) {
        // The flag sets whether the dispatcher sends presses here at all.
        super(enabled);
        this.fragmentManager = manager;
    }

    @Override
    public void handleOnBackPressed() {
        fragmentManager.B0();
    }
}
