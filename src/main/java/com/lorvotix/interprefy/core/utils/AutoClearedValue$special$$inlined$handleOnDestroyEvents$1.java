package com.lorvotix.interprefy.core.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * Added to the fragment's own lifecycle in the constructor. It starts watching view owners only
 * once the fragment reaches onCreate.
 */
public final class AutoClearedValue$special$$inlined$handleOnDestroyEvents$1 implements DefaultLifecycleObserver {
    public final Fragment fragment;
    public final AutoClearedValue value;

    public AutoClearedValue$special$$inlined$handleOnDestroyEvents$1(Fragment fragment, AutoClearedValue value) {
        this.fragment = fragment;
        this.value = value;
    }

    /**
     * Observing with the fragment as owner keeps this subscription alive until the fragment itself
     * is destroyed.
     */
    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        // Follow every view lifecycle of the fragment so the value is cleared when its view is destroyed.
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, new AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1<>(value));
    }
}
