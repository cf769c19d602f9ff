package app.core;

import javax.inject.Provider;

public final class IndexedProvider<T> implements Provider<T> {
    public final ServiceModule factory;
    public final int index;

    public IndexedProvider(ServiceModule factory, int i) {
        this.factory = factory;
        this.index = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        switch (this.index) {
            case 0:
                return (T) ServiceModule.provide0(this.factory);
            case 1:
                return (T) ServiceModule.provide1(this.factory);
            case 2:
                return (T) ServiceModule.provide2(this.factory);
            case 3:
                return (T) ServiceModule.provide3(this.factory);
            case 4:
                return (T) ServiceModule.provide4(this.factory);
            case 5:
                return (T) ServiceModule.provide5(this.factory);
            case 6:
                return (T) ServiceModule.provide6(this.factory);
            case 7:
                return (T) ServiceModule.provide7(this.factory);
            case 8:
                return (T) ServiceModule.provide8(this.factory);
            default:
                throw new AssertionError(this.index);
        }
    }
}
