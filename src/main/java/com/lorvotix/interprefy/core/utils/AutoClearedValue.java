/*
 * Property delegate that holds a value for a fragment and empties it whenever the fragment's view
 * is destroyed. The constructor registers a chain of observers on the fragment: on create it
 * watches the view lifecycle owners, and each view's destroy event calls assignValue with null.
 */
package com.lorvotix.interprefy.core.utils;

import kotlin.properties.ReadWriteProperty;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoClearedValue<T> implements ReadWriteProperty<Fragment, T> {
    @Nullable
    public T value;

    public AutoClearedValue(@NotNull Fragment fragment) {
        fragment.getLifecycle().addObserver(new AutoClearedValue$special$$inlined$handleOnDestroyEvents$1(fragment, this));
    }

    // Used by the view-destroy observer to drop the held value.
    public static final void assignValue(AutoClearedValue autoClearedValue, Object value) {
        autoClearedValue.value = value;
    }

    @NotNull
    @Override
    public T getValue(@NotNull Fragment thisRef, @NotNull final KProperty<?> property) {
                T result = value;
                // Reading before any set, or after a view destroy, fails here instead of returning
                // null.
                if (result == null)
                    throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
        return result;
    }

    @Override
    public void setValue(@NotNull Fragment thisRef, @NotNull final KProperty<?> property, @NotNull T value) {
                this.value = value;
    }
}
