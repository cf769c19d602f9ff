package app.core;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public final class HostProvider extends FunctionBase<ViewModelFactory> implements Callback0<ViewModelFactory> {
    @Override
    @NotNull
    public final ViewModelFactory invoke() {
        // Each invoke calls the fragment again; nothing is cached here.
        return this.fragment.x();
    }

    public HostProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
