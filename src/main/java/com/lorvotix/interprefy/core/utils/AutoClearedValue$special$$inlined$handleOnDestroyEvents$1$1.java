/*
 * Receives each new view lifecycle owner of a fragment and attaches a fresh destroy observer to
 * it, so the shared AutoClearedValue is emptied every time a view goes away.
 */
package com.lorvotix.interprefy.core.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

public final class AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1<T> implements Observer {
    public final AutoClearedValue value;

    public AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1(AutoClearedValue value) {
        this.value = value;
    }

    @Override
    public void onChanged(Object obj) {
        observeOwner((LifecycleOwner) obj);
    }

    public final void observeOwner(LifecycleOwner owner) {

                // A null owner registers nothing and leaves the value as it is.
                if (owner != null)
    {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle != null)
        {
            lifecycle.addObserver(new AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1$1(value));
        }
    }

        }
}
