/*
 * Chooses a factory for each view-model class. create looks the class up in the component's map
 * and sends unmapped classes to the delegate. Mapped classes go through graphFactory, which
 * supplies a SavedStateHandle and calls component.createViewModel.
 */
package app.core;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View-model factory of the app's screens: view models that the graph (AppComponent) creates get
 * their dependencies and a SavedStateHandle from it; any other view model goes to the default
 * factory.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {

    @NotNull
    public final AppComponent component;

    @NotNull
    public final ViewModelProvider.Factory graphFactory;

    @NotNull
    public final ViewModelProvider.Factory delegate;

    public AppViewModelFactory(@NotNull AppComponent component, @NotNull SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs, @NotNull ViewModelProvider.Factory delegate) {
        this.component = component;
        this.delegate = delegate;
        // The library's saved-state factory builds a SavedStateHandle from the owner's registry,
        // seeded with defaultArgs, before it calls create below.
        this.graphFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @NotNull
            @Override
            @SuppressWarnings("unchecked")
            protected <T extends ViewModel> T create(@NotNull String key, @NotNull Class<T> modelClass, @NotNull SavedStateHandle handle) {
                // The cast is unchecked: the builder stored under modelClass is expected to build
                // that class. createViewModel returns null only for unmapped classes, and create
                // keeps those from reaching here.
                return (T) component.createViewModel(modelClass, handle);
            }
        };
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // This check comes first because the graph path would return null for a class with no
        // builder.
        if (!component.viewModels.containsKey(modelClass)) {
            return delegate.create(modelClass);
        }
        return graphFactory.create(modelClass);
    }
}
