package app.core;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Gives a view-model lazy the activity's view-model store, read when the view model is first needed.
 */
public final class ActivityStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    @NotNull
    public final ComponentActivity activity;

    public ActivityStoreProducer(@NotNull ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @NotNull
    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
