/*
 * Holds an Application until build, which wraps it in an AppComponent returned as a
 * SessionComponent.
 */
package app.core;

import android.app.Application;
import dagger.internal.Preconditions;

public final class ComponentBuilder {
    public Application component;

    public ComponentBuilder(byte[] bytes) {
    }

    public final SessionComponent build() {
        // Calling build before setComponent makes this check throw instead of building.
        dagger.internal.Preconditions.checkBuilderRequirement(component, Application.class);
        return new AppComponent(component);
    }

    public final void setComponent(Application component) {
        this.component = component;
    }
}
