/*
 * Zero-argument function that fetches the fragment's default ViewModel factory each time it is
 * invoked, not once when it is created.
 */
package app.core;

import androidx.lifecycle.ViewModelProvider.Factory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public final class HostProvider extends Lambda<Factory> implements Function0<Factory> {
    @Override
    @NotNull
    public final Factory invoke() {
        return this.fragment.getDefaultViewModelProviderFactory();
    }

    public HostProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
