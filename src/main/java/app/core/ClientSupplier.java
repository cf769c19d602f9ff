/*
 * Defers building a FlipperClient: each invoke() calls FlipperModule.createClient with the stored
 * factory and context, so a new call is made every time the function runs.
 */
package app.core;

import com.facebook.flipper.core.FlipperClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts FlipperModule.createClient to a no-argument callback bound to one factory and context.
 */
public final class ClientSupplier extends Lambda<FlipperClient> implements Function0<FlipperClient> {
    public final FlipperModule factory;
    public final Context context;

    public ClientSupplier(FlipperModule factory, Context context) {
        // Arity 0 matches Function0.
        super(0);
        this.factory = factory;
        this.context = context;
    }

    @NotNull
    @Override
    public final FlipperClient invoke() {
        return FlipperModule.createClient(factory, context);
    }
}
