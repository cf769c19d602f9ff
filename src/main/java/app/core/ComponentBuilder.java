package app.core;

import dagger.internal.Preconditions;

public final class ComponentBuilder {
    public ServiceModule component;

    /**
     * The byte array argument is ignored.
     */
    public ComponentBuilder(byte[] bytes) {
    }

    public final ServiceComponent build() {
        // build requires setComponent to have been called first.
        dagger.internal.Preconditions.checkBuilderRequirement(component, ServiceModule.class);
        return new ServiceComponentImpl(component);
    }

    public final void setComponent(ServiceModule component) {
        this.component = component;
    }
}
