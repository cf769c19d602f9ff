/*
 * Watches the fragment's view lifecycle owners and, for each non-null owner, adds an observer that
 * runs the stored callback when that view is destroyed.
 */
package com.lorvotix.interprefy.core.utils;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import kotlin.Unit;
import androidx.lifecycle.Observer;

public final class AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1<T> implements Observer {
    public final Function0<Unit> initBlock;

    public AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1(Function0<Unit> initBlock) {
        this.initBlock = initBlock;
    }

    @Override
    public void onChanged(Object obj) {
        observeOwner((LifecycleOwner) obj);
    }

    public final void observeOwner(LifecycleOwner owner) {

                // A null owner adds nothing; each non-null owner gets its own observer, so
                // repeated views each trigger the callback on destroy.
                if (owner != null)
    {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle != null)
        {
            lifecycle.addObserver(new AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1$1(initBlock));
        }
    }

        }
}
