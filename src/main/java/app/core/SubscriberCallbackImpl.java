package app.core;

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
    public final CancellableContinuation<SubscribedStream> continuation;

    public SubscriberCallbackImpl(SubscribeRequest request, Subscriber subscriber, CancellableContinuation<? super SubscribedStream> continuation) {
        this.request = request;
        this.subscriber = subscriber;
        this.continuation = (CancellableContinuation<SubscribedStream>) continuation;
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
        subscriber.setSubscriberListener(null);
        continuation.l(ResultValue.of(new SubscribedStream(subscriber, streamDescription)));
    }

    @Override
    public void onDisconnected(@NotNull SubscriberKit subscriberKit) {
        SubscriberStateListenerDefaults.onDisconnected(this, subscriberKit);
    }

    @Override
    public void onError(@Nullable SubscriberKit subscriberKit, @NotNull OpentokError error) {
        Intrinsics.stringPlus("subscribeToStream onError ", error);
        subscriber.setSubscriberListener(null);
        continuation.l(ResultValue.of(
                ResultKt.a(new StreamSubscribeError(OpentokErrorMapper.toErrorKind(error), error.getMessage()))
        ));
    }
}
