/*
 * Turns one publisher attach attempt into a coroutine result. It waits for the publisher's
 * stream-created or error callback and resumes the continuation with success or with an
 * AttachException. On success it first brings the publisher's audio and video flags in line with
 * the controller. Both paths unregister this listener before resuming.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Stream;

import org.jetbrains.annotations.NotNull;

public final class PublisherContinuationListener implements PublisherKit.PublisherListener {

    public final PublisherController viewModel;
    public final Publisher publisher;
    public final CancellableContinuation<Unit> continuation;

    public PublisherContinuationListener(
            PublisherController viewModel,
            Publisher publisher,
            CancellableContinuation<? super Unit> continuation
    ) {
        this.viewModel = viewModel;
        this.publisher = publisher;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void onStreamCreated(@NotNull PublisherKit publisherKit, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(publisherKit, "publisherKit");
        Intrinsics.checkNotNullParameter(stream, "stream");
        // The setters run only when the published state differs from the state the controller
        // wants.
        if (publisherKit.getPublishAudio() != viewModel.isAudioEnabled()) {
            publisherKit.setPublishAudio(viewModel.isAudioEnabled());
        }
        if (publisherKit.getPublishVideo() != viewModel.isVideoEnabled()) {
            publisherKit.setPublishVideo(viewModel.isVideoEnabled());
        }
        // Unregistering before resuming keeps a later callback from resuming the same continuation
        // a second time, which would throw.
        publisher.setPublisherListener(null);
        CancellableContinuation<Unit> it = continuation;
        it.resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onStreamDestroyed(@NotNull PublisherKit publisherKit, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(publisherKit, "publisherKit");
        Intrinsics.checkNotNullParameter(stream, "stream");
    }

    @Override
    public void onError(@NotNull PublisherKit publisherKit, @NotNull OpentokError error) {
        Intrinsics.checkNotNullParameter(publisherKit, "publisherKit");
        Intrinsics.checkNotNullParameter(error, "error");
        publisher.setPublisherListener(null);
        Intrinsics.stringPlus("publisher attach error: ", error.getMessage());
        CancellableContinuation<Unit> it = continuation;
        // The error's kind is mapped by OpentokErrorMapper and its message kept, so the waiting
        // caller receives both inside the exception.
        it.resumeWith(ResultKt.createFailure(new AttachException(OpentokErrorMapper.toErrorKind(error), error.getMessage())));
    }
}
