/*
 * Read-only fragment property that builds a view binding from the fragment's view on first read
 * and caches it until that view's lifecycle is destroyed. getValue creates the binding with
 * viewBinder and registers lifecycleObserver on the view lifecycle; the observer's destroy
 * handling clears the cache, so the next read binds the new view.
 */
package com.lorvotix.interprefy.core.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.properties.ReadOnlyProperty;
import kotlin.jvm.functions.Function1;
import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentViewBindingProperty<T extends ViewBinding>
        implements ReadOnlyProperty<Fragment, T> {
    @NotNull
    public final Function1<View, T> viewBinder;
    @NotNull
    public final LifecycleEventObserver lifecycleObserver;

    @Nullable
    public T binding;

    public FragmentViewBindingProperty(@NotNull Function1<View, T> viewBinder) {
        this.viewBinder = viewBinder;
        this.lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_DESTROY) {
                    return;
                }
                // Removing itself detaches the observer from the ended view lifecycle before the
                // cache is cleared for the next view.
                owner.getLifecycle().removeObserver(this);
                setBinding(null);
            }
        };
    }

    public final void setBinding(@Nullable T binding) {
        this.binding = binding;
    }

    @NotNull
    @Override
    public T getValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property) {
        T binding = this.binding;
        if (binding != null) {
            return binding;
        }
        // requireView throws when the fragment has no view, and it runs before registration, so a
        // failed read registers nothing and caches nothing.
        View view = thisRef.requireView();
        // The binding is dropped again once the fragment's view is destroyed.
        thisRef.getViewLifecycleOwner().getLifecycle().addObserver(this.lifecycleObserver);
        T invoke = this.viewBinder.invoke(view);
        setBinding(invoke);
        return invoke;
    }
}
