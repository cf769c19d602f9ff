/*
 * Subtitle controller that loads subtitles for an event and language in a coroutine on the IO
 * dispatcher and publishes results through two LiveData holders, events and subtitles. Only one
 * load is tracked at a time: start cancels the current job before launching a new SubtitleLoadJob
 * and keeping its Job, and cancel stops that job without clearing the reference. The provider is
 * held as a Lazy, so it is not created when the session is built.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleSession implements SubtitleController {

    @NotNull
    public final Lazy<SubtitleProvider> subtitleProvider;
    @NotNull
    public final CoroutineScope scope;
    /**
     * Job of the most recent load; null until start is first called.
     */
    @Nullable
    public Job currentJob;
    @NotNull
    public final MutableLiveData<SubtitleEvent> events;
    @NotNull
    public final MutableLiveData<SubtitleItem> subtitles = new MutableLiveData<>();

    public SubtitleSession(@NotNull Lazy<SubtitleProvider> lazy, @NotNull CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(lazy, "subtitleProvider");
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        this.subtitleProvider = lazy;
        this.scope = coroutineScope;
        this.events = new MutableLiveData<>();
    }

    public static final Lazy accessSubtitleProvider(SubtitleSession session) {
        return session.subtitleProvider;
    }

    @Override
    public void cancel() {
        Job job = this.currentJob;
        if (job != null) {
            job.cancel(null);
        }

    }

    @Override
    public void start(@NotNull String eventId, @NotNull String languageCode) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        // The previous load is cancelled before its reference is replaced, so it is not left
        // running untracked.
        Job job = this.currentJob;
        if (job != null) {
            job.cancel(null);
        }

        CoroutineScope scope = this.scope;
        // The job is a child of scope, so cancelling scope also cancels it, and
        // CoroutineStart.DEFAULT schedules it immediately.
        this.currentJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SubtitleLoadJob(null, this, eventId, languageCode));
    }

    @Override
    @NotNull
    public MutableLiveData<SubtitleEvent> getEvents() {
        return this.events;
    }

    @Override
    @NotNull
    public MutableLiveData<SubtitleItem> getSubtitles() {
        return this.subtitles;
    }
}
