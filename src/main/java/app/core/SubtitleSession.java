package app.core;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleSession implements SubtitleController {

    @NotNull
    public final Lazy<SubtitleProvider> subtitleProvider;
    @NotNull
    public final CoroutineScope scope;
    @Nullable
    public Job currentJob;
    @NotNull
    public final MutableLiveData<SubtitleEvent> events;

    public SubtitleSession(@NotNull Lazy<SubtitleProvider> lazy, @NotNull CoroutineScope coroutineScope) {
        NullChecks.checkParameter(lazy, "subtitleProvider");
        NullChecks.checkParameter(coroutineScope, "scope");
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
            CoroutineJobKt.cancelDefault(job, null, 1, null);
        }

    }

    @Override
    public void start(@NotNull String eventId, @NotNull String languageCode) {
        NullChecks.checkParameter(eventId, "eventId");
        NullChecks.checkParameter(languageCode, "languageCode");
        Job job = this.currentJob;
        if (job != null) {
            CoroutineJobKt.cancelDefault(job, null, 1, null);
        }

        CoroutineScope scope = this.scope;
        DispatcherHolder2 dh = DispatcherHolder2.INSTANCE;
        this.currentJob = AsyncDispatcher.launchDefault(scope, DispatcherHolder2.getIoDispatcher(), null, new SubtitleLoadJob(null, this, eventId, languageCode), 2, null);
    }

    @Override
    @NotNull
    public MutableLiveData<SubtitleEvent> getEvents() {
        return this.events;
    }
}
