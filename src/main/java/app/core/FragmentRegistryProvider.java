package app.core;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

public class FragmentRegistryProvider implements ValueFunction<Void, ActivityResultRegistry> {
    public final Fragment fragment;

    public FragmentRegistryProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActivityResultRegistry apply(Void input) {
        Fragment fragment = this.fragment;
        FragmentHost host = fragment.z;
        // A host that owns a result registry takes precedence. Only otherwise does the lookup go
        // through y1().h().
        if (host instanceof ResultRegistryOwner) {
            return ((ResultRegistryOwner) host).getResultRegistry();
        }
        return fragment.y1().h();
    }
}
