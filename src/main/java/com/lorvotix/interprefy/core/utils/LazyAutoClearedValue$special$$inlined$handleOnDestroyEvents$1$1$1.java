/*
 * Observer for one fragment view lifecycle that empties the given LazyAutoClearedValue's cache
 * when that view lifecycle is destroyed.
 */
package com.lorvotix.interprefy.core.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

public final class LazyAutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1$1 implements DefaultLifecycleObserver {
    public final LazyAutoClearedValue value;

    public LazyAutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1$1(LazyAutoClearedValue value) {
        this.value = value;
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // The next getValue then calls the initializer again to rebuild the value.
        LazyAutoClearedValue.setValue(value, null);
    }
}
