/*
 * Hilt fragment-component builder: fragment() records a non-null fragment and returns this for
 * chaining, and build() creates a FragmentComponentImpl from the parent activity component and
 * that fragment. fragment() must therefore be called before build().
 */
package app.core;

import androidx.fragment.app.Fragment;
import dagger.internal.Preconditions;
import dagger.hilt.android.components.FragmentComponent;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final ActivityComponentImpl parentComponent;
    public Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(final Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws if fragment() was never called, since the field starts as null.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(parentComponent, fragment, null);
    }

    public FragmentComponentBuilder(final ActivityComponentImpl parentComponent) {
        this.parentComponent = parentComponent;
    }

    /**
     * The marker argument is ignored; it only selects this overload.
     */
    public FragmentComponentBuilder(final ActivityComponentImpl parentComponent, final ComponentMarker marker) {
        this(parentComponent);
    }
}
