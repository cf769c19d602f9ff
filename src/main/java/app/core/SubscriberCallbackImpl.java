/*
 * Connects one OpenTok subscriber's callbacks to a suspended coroutine that is waiting for a
 * subscription. On connect it builds a stream description from the stream, the request's session,
 * primary flag and options, then resumes with the subscriber. On error it resumes with a failure
 * carrying the mapped error kind and the message. Disconnects are ignored.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import android.view.View;

import com.opentok.android.OpentokError;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscriberCallbackImpl implements SubscriberStateListener {
    public final SubscribeRequest request;
    public final Subscriber subscriber;
    public final CancellableContinuation<SubscribedToStream> continuation;

    public SubscriberCallbackImpl(SubscribeRequest request, Subscriber subscriber, CancellableContinuation<? super SubscribedToStream> continuation) {
        this.request = request;
        this.subscriber = subscriber;
        this.continuation = (CancellableContinuation<SubscribedToStream>) continuation;
    }

    @Override
    public void onConnected(@NotNull SubscriberKit subscriberKit) {
        Stream stream = subscriberKit.getStream();
        String sessionId = request.getSession().getSessionId();
        String streamId = stream.getStreamId();
        String name = stream.getName();
        boolean hasAudio = stream.hasAudio();
        boolean hasVideo = stream.hasVideo();
        View view = subscriberKit.getView();

        StreamDescription streamDescription = new StreamDescription(streamId, sessionId, name, hasAudio, hasVideo, view, request.isPrimary(), request.getOptions().isEnabled());
        // The listener is detached before resuming, so later callbacks from this subscriber cannot
        // resume the continuation a second time.
        subscriber.setSubscriberListener(null);
        continuation.resumeWith(new SubscribedToStream(subscriber, streamDescription));
    }

    @Override
    public void onDisconnected(@NotNull SubscriberKit subscriberKit) {
    }

    @Override
    public void onError(@Nullable SubscriberKit subscriberKit, @NotNull OpentokError error) {
        Intrinsics.stringPlus("subscribeToStream onError ", error);
        subscriber.setSubscriberListener(null);
        continuation.resumeWith(ResultKt.createFailure(new StreamSubscribeError(OpentokErrorMapper.toErrorKind(error), error.getMessage())));
    }
}
