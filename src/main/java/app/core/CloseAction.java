/*
 * Zero-argument function object that closes the CloseableResource it holds.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseAction extends Lambda implements Function0 {
    public final CloseableResource resource;

    public CloseAction(CloseableResource resource) {
        super(0);
        this.resource = resource;
    }

    public final void closeResource() {
        this.resource.close();
    }

    @Override
    public Object invoke() {
        closeResource();
        return Unit.INSTANCE;
    }
}
