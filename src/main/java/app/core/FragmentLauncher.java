/*
 * Registers an activity-result contract for a fragment when launch is called. It asks the fragment
 * for a result key and takes the ActivityResultRegistry from the LauncherProvider. It then
 * registers the contract and callback with the fragment as lifecycle owner, and stores the
 * returned launcher in the shared AtomicReference.
 */
package app.core;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public class FragmentLauncher extends LauncherBase {
    public final Fragment fragment;
    public final AtomicReference resultRef;
    public final ResultCallback callback;
    public final LauncherProvider launcherProvider;
    public final ActivityResultContract contract$core_release;

    public FragmentLauncher(Fragment fragment, LauncherProvider launcherProvider, AtomicReference resultRef, ResultCallback callback, ActivityResultContract contract$core_release) {
        super(null);
        this.fragment = fragment;
        this.launcherProvider = launcherProvider;
        this.resultRef = resultRef;
        this.callback = callback;
        this.contract$core_release = contract$core_release;
    }

    @Override
    public void launch() {
        String key = fragment.generateActivityResultKey();
        ActivityResultRegistry registry = (ActivityResultRegistry) launcherProvider.get(null);
        // Each call registers again under a newly generated key and overwrites whatever launcher
        // resultRef held. Holders of resultRef therefore always see the most recent registration.
        resultRef.set(registry.register(key, fragment, contract$core_release, callback));
    }

}
