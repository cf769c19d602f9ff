package app.core;

import org.jetbrains.annotations.Nullable;

public final class ResumeHandler extends FunctionBase implements Callback1 {
    public final ResumableTask<UnitValue> continuation;

    public ResumeHandler(ResumableTask<? super UnitValue> continuation) {
        super(1);
        this.continuation = (ResumableTask<UnitValue>) continuation;
    }

    /**
     * The cause is ignored. The continuation always resumes successfully with Unit, whether or not
     * a Throwable is given.
     */
    public final void handle(@Nullable Throwable cause) {
        Resumable continuation = this.continuation;
        UnitValue unit = UnitValue.INSTANCE;
        ResultCompanion companion = ResultBox.Companion;
        continuation.resumeWith(ResultBox.wrap(unit));
    }

    @Override
    public Object invoke(Object o) {
        handle((Throwable) o);
        return UnitValue.INSTANCE;
    }
}
