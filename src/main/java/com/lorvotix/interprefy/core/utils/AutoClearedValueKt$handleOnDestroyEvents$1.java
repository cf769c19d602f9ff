/*
 * Fragment lifecycle observer that, on the fragment's create event, starts watching its view
 * lifecycle owners so the callback in initBlock runs each time a view is destroyed.
 */
package com.lorvotix.interprefy.core.utils;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public final class AutoClearedValueKt$handleOnDestroyEvents$1 implements DefaultLifecycleObserver {
    public Fragment $this_handleOnDestroyEvents;
    public Function0<Unit> initBlock;

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        // Observing with the fragment as owner ties this watch to the fragment's own lifecycle.
        $this_handleOnDestroyEvents.getViewLifecycleOwnerLiveData().observe($this_handleOnDestroyEvents, new AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1<>(initBlock));
    }
}
