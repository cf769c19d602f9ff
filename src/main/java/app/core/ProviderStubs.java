/*
 * Both static methods throw a NullPointerException, through throw null, on every call.
 */
package app.core;

import androidx.viewbinding.ViewBinding;

public abstract class ProviderStubs {

    public static final SourceHolder.ViewBinding convertToBinding(ProviderStubs provider) {
        throw null;
    }

    public static final ConvertedTarget convertToTarget(ProviderStubs provider) {
        throw null;
    }
}
