/*
 * Lets a HostActivity serve as the AndroidX fragment host, so a fragment manager can reach the
 * activity's window, views, lifecycle, back-press dispatcher and activity-result registry. Nearly
 * every override forwards straight to the wrapped host, so the host's own state decides each
 * answer. Fragment attachment is reported back to the host through onAttachFragment.
 */
package app.core;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActivityFragmentHost extends FragmentHostCallback<HostActivity> implements LifecycleOwner, ActivityResultRegistryOwner, OnBackPressedDispatcherOwner, FragmentAttachListener {

    public final HostActivity host;

    public ActivityFragmentHost(HostActivity fragmentActivity) {
        super(fragmentActivity);
        this.host = fragmentActivity;
    }

    @Override
    public void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment) {
        this.host.onAttachFragment(fragment);
    }

    @Override
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.host.getOnBackPressedDispatcher();
    }

    @Override
    public View findViewById(int i) {
        return this.host.findViewById(i);
    }

    @Override
    public boolean hasWindow() {
        Window window = this.host.getWindow();
        // A window counts only once its decor view exists; peekDecorView reads it without creating
        // it, so this check leaves a window that is not yet set up untouched.
        return (window == null || window.peekDecorView() == null) ? false : true;
    }

    @Override
    public ActivityResultRegistry getActivityResultRegistry() {
        return this.host.getActivityResultRegistry();
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.host.getLifecycle();
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        // Hands back the manager held in the host's fragmentManagerImpl field, not one created
        // here.
        return this.host.fragmentManagerImpl;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // The clone is bound to the host activity as its context, so views inflated through it see
        // the activity.
        return this.host.getLayoutInflater().cloneInContext(this.host);
    }

    @Override
    public boolean isHostActive(Fragment fragment) {
        // The fragment argument is ignored; every fragment counts as active until the activity
        // starts finishing.
        return !this.host.isFinishing();
    }

    @Override
    public void invalidateOptionsMenu() {
        this.host.refreshOptionsMenu();
    }

    @Override
    public HostActivity getHost() {
        return this.host;
    }
}
