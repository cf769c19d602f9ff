package app.core;

import kotlin.Result.Companion;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Stream;

import org.jetbrains.annotations.NotNull;

public final class PublisherContinuationListener implements PublisherKit.PublisherListener {

    public final Publisher2 viewModel;
    public final Publisher publisher;
    public final CancellableContinuation<Unit> continuation;

    public PublisherContinuationListener(
            Publisher2 viewModel,
            Publisher publisher,
            CancellableContinuation<? super Unit> continuation
    ) {
        this.viewModel = viewModel;
        this.publisher = publisher;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void onStreamCreated(@NotNull PublisherKit publisherKit, @NotNull Stream stream) {
        Checks.checkParameter(publisherKit, "publisherKit");
        Checks.checkParameter(stream, "stream");
        if (publisherKit.getPublishAudio() != Publisher2.isAudioPublishingOf(viewModel)) {
            publisherKit.setPublishAudio(Publisher2.isAudioPublishingOf(viewModel));
        }
        if (publisherKit.getPublishVideo() != Publisher2.isVideoPublishingOf(viewModel)) {
            publisherKit.setPublishVideo(Publisher2.isVideoPublishingOf(viewModel));
        }
        publisher.setPublisherListener(null);
        CancellableContinuation<Unit> it = continuation;
        Companion companion = Outcome.COMPANION;
        Object resume = Outcome.of(Unit.INSTANCE);
        it.resume(resume);
    }

    @Override
    public void onStreamDestroyed(@NotNull PublisherKit publisherKit, @NotNull Stream stream) {
        Checks.checkParameter(publisherKit, "publisherKit");
        Checks.checkParameter(stream, "stream");
    }

    @Override
    public void onError(@NotNull PublisherKit publisherKit, @NotNull OpentokError error) {
        Checks.checkParameter(publisherKit, "publisherKit");
        Checks.checkParameter(error, "error");
        publisher.setPublisherListener(null);
        Checks.concat("publisher attach error: ", error.getMessage());
        CancellableContinuation<Unit> it = continuation;
        Companion companion = Outcome.COMPANION;
        Object resume = Outcome.of(OutcomeFailures.create(new AttachException(ErrorMapper.map(error), error.getMessage())));
        it.resume(resume);
    }
}
