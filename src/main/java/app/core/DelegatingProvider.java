/*
 * Provider that holds a fixed module and key. On each get call it returns ProvisionModule.provide
 * for that pair, so nothing is produced until get is called.
 */
package app.core;

import javax.inject.Provider;

public final class DelegatingProvider
implements Provider {
    public final ProvisionModule module;
    public final ProvisionKey key;

    public DelegatingProvider(ProvisionModule module, ProvisionKey key) {
        this.module = module;
        this.key = key;
    }

    public static Provider create(ProvisionModule module, ProvisionKey key) {
        return new DelegatingProvider(module, key);
    }

    @Override
    public Object get() {
        return ProvisionModule.provide(this.module, this.key);
    }
}
