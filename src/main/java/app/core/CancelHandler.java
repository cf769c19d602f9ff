package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;

public abstract class CancelHandler extends Descriptor2 implements Function1<Throwable, Unit> {
    public abstract void handleCause(@Nullable Throwable th);
}
