/*
 * Fragment property that builds its value lazily with initializer and caches it until the
 * fragment's view is destroyed. The constructor registers an observer chain that calls setValue
 * with null on each view destroy, so the next read rebuilds the value.
 */
package com.lorvotix.interprefy.core.utils;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadOnlyProperty;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LazyAutoClearedValue<T> implements ReadOnlyProperty<Fragment, T> {
    @NotNull
    public final Function0<T> initializer;

    @Nullable
    public T value;

    public LazyAutoClearedValue(@NotNull Fragment fragment, @NotNull Function0<? extends T> initBlock) {
        initializer = (Function0<T>) initBlock;
        fragment.getLifecycle().addObserver(new LazyAutoClearedValue$special$$inlined$handleOnDestroyEvents$1(fragment, this));
    }

    // Used by the view-destroy observer to drop the cached value.
    public static final void setValue(LazyAutoClearedValue lazyValue, Object value) {
        lazyValue.value = value;
    }

    @NotNull
    @Override
    public T getValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property) {
        T v = value;
        // Null means never built or cleared by a view destroy; for example, a read after the view
        // is recreated runs initializer once and caches its result.
        if (v == null) {
            v = initializer.invoke();
            value = v;
        }
        T result = v;
        if (result != null)
            return result;

        throw new IllegalStateException("value is null after initialization");
    }
}
