package app.core;

/**
 * Success step that ignores its input and always yields a completed task holding true.
 */
public class TrueTaskProvider implements SuccessHandler<Void, Boolean> {
    public final Controller source;

    public TrueTaskProvider(Controller source) {
        this.source = source;
    }

    @Override
    public PendingTask<Boolean> call(Void ignored) {
        return PendingTasks.forResult(Boolean.TRUE);
    }
}
