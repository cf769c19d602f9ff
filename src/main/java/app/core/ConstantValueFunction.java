package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

/**
 * Kotlin zero-argument function that returns the object given at construction on every call. The 0
 * passed to Lambda declares that arity.
 */
public final class ConstantValueFunction extends Lambda implements Function0 {

	public final Object value;

    public ConstantValueFunction(Object value) {
        super(0);
        this.value = value;
    }

    @Override
    @Nullable
    public final Object invoke() {
        return this.value;
    }

}
