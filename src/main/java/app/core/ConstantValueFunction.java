package app.core;

import org.jetbrains.annotations.Nullable;

public final class ConstantValueFunction extends FunctionBase implements Callback0 {

	public final Object value;

    public ConstantValueFunction(Object value) {
        super(0);
        this.value = value;
    }

    /**
     * Always returns the value given at construction, which may be null.
     */
    @Override
    @Nullable
    public final Object invoke() {
        return this.value;
    }

}
