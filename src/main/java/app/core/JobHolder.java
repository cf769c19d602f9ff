/*
 * Keeps one current coroutine Job launched in the given scope, plus a SingleLiveEvent of
 * MfaViewState updates. start cancels any previous job, then launches JobHolderStartBlock, which
 * receives this holder. cancel stops the current job if there is one.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobHolder {
    @NotNull
    public final CoroutineScope scope;
    @Nullable
    public Job job;
    @NotNull
    public final SingleLiveEvent<MfaViewState> updates;

    public JobHolder(@NotNull CoroutineScope scope) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "scope");
        this.scope = scope;
        this.updates = new SingleLiveEvent<>();
    }

    @NotNull
    public final SingleLiveEvent<MfaViewState> getUpdates() {
        return this.updates;
    }

    public final void start() {
        // Cancelling first means repeated start calls never leave an earlier job un-cancelled. Its
        // reference is then overwritten by the new job.
        cancel();
        this.job = kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobHolderStartBlock(this, null));
    }

    public final void cancel() {
        if (this.job != null) {
            // job is not cleared here, so after cancel it still refers to the cancelled Job.
            this.job.cancel(null);
        }
    }
}
