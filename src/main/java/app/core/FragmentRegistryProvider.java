/*
 * Resolves the ActivityResultRegistry to use for one fragment, as an arch Function whose Void
 * input is ignored. The registry comes from the fragment's host when that host owns one; otherwise
 * it comes through the fragment itself.
 */
package app.core;

import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentHostCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

public class FragmentRegistryProvider implements Function<Void, ActivityResultRegistry> {
    public final Fragment fragment;

    public FragmentRegistryProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActivityResultRegistry apply(Void input) {
        Fragment fragment = this.fragment;
        // The host is read fresh on each apply, so the answer follows whatever the fragment is
        // attached to at call time.
        FragmentHostCallback host = fragment.z;
        if (host instanceof ActivityResultRegistryOwner) {
            return ((ActivityResultRegistryOwner) host).getResultRegistry();
        }
        // Used only when the host is not an ActivityResultRegistryOwner; the result is whatever
        // fragment.y1().h() yields.
        return fragment.y1().h();
    }
}
