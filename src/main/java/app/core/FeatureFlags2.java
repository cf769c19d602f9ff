/*
 * Exposes flag values through static getters. Each getter calls get on the current INSTANCE and
 * reads one field of the FlagValues it returns. The instance's supplier is wrapped by
 * SupplierFactory.memoize, and the no-argument constructor supplies a DefaultFlagValues.
 */
package app.core;

import com.google.common.base.Supplier;

public final class FeatureFlags2 implements Supplier {
    public final Supplier<FlagValues> provider;
    /**
     * INSTANCE is public, static and not final, so replacing it changes what every static getter
     * reads from then on.
     */
    public static FeatureFlags2 INSTANCE = new FeatureFlags2();

    public static boolean isEnabled() {
        return ((FlagValues) INSTANCE.get()).isEnabled();
    }

    public static double getRatio() {
        return ((FlagValues) INSTANCE.get()).getRatio();
    }

    public static long getLimit() {
        return ((FlagValues) INSTANCE.get()).getLimit();
    }

    public static long getTimeout() {
        return ((FlagValues) INSTANCE.get()).getTimeout();
    }

    public static String getLabel() {
        return ((FlagValues) INSTANCE.get()).getLabel();
    }

    @Override
    public final Object get() {
        return (FlagValues) this.provider.get();
    }

    public FeatureFlags2() {
        this(SupplierFactory.ofInstance(new DefaultFlagValues()));
    }

    public FeatureFlags2(Supplier<FlagValues> supplier) {
        this.provider = SupplierFactory.memoize(supplier);
    }
}
