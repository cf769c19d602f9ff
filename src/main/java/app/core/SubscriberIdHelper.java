/*
 * Suspending helpers that turn OpenTok session connect, disconnect and stream subscribe calls into
 * coroutine steps, plus two small utilities. Each suspending helper creates a cancellable
 * continuation on the intercepted caller continuation and registers a listener that holds it. It
 * then starts the session operation, attaches a cancellation handler, and returns either the
 * suspended marker or the result already set. The listener is added before the operation starts,
 * so a callback that arrives at once is not missed.
 */
package app.core;

import android.content.Context;

import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class SubscriberIdHelper {
    // Suspends until the session listener resumes the continuation after connecting.
    @Nullable
    public static final Object connectSession(@NotNull InterprefyOpenTokSession session, @NotNull Continuation<? super Unit> completion) {
        CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(completion), 1);
        // initCancellability must run before the continuation is handed out, so it is tied to the
        // caller's job and is cancelled with it.
        continuation.initCancellability();
        ConnectSyncListener connectListener = new ConnectSyncListener(session, continuation);
        session.getSessionListeners().add(connectListener);
        session.connect();
        // The handler gets the session and the same listener instance that was added, so
        // cancellation can refer to exactly that listener.
        continuation.invokeOnCancellation(new ConnectCancelHandler(session, connectListener));
        Object result = continuation.getResult();
        // If the result is IntrinsicsKt.getCOROUTINE_SUSPENDED(), it is returned as is after DebugProbesKt.probeCoroutineSuspended(completion). Any other result
        // is replaced by Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }

        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    // Suspends until the session is disconnected; resumes at once when it is not connected.
    @Nullable
    public static final Object disconnectSession(@NotNull InterprefyOpenTokSession session, @NotNull Continuation<? super Unit> completion) {
        CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(completion), 1);
        continuation.initCancellability();
        // When not connected, no listener is added and disconnect() is never called. The
        // continuation is resumed at once with Unit.INSTANCE.
        if (session.isConnected()) {
            DisconnectListener disconnectListener = new DisconnectListener(session, continuation);
            // Same order as connecting: the listener is in place before disconnect() is called.
            session.getSessionListeners().add(disconnectListener);
            session.disconnect();
            continuation.invokeOnCancellation(new DisconnectCancelHandler(session, disconnectListener));
        } else {
            continuation.resumeWith(Unit.INSTANCE);
        }

        Object result = continuation.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }

        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @NotNull
    public static final String getStreamId2(@NotNull Subscriber subscriber) {
        // Fails fast on a null subscriber, and again if the stream reports a null id, rather than
        // returning null.
        Intrinsics.checkNotNullParameter(subscriber, "<this>");
        String streamId = subscriber.getStream().getStreamId();
        Intrinsics.checkNotNullExpressionValue(streamId, "getStream().streamId");
        return streamId;
    }

    public static final float roundToTwoDecimals(float value) {
        // Rounds to the nearest hundredth with Math.rint, which breaks ties to even. For example,
        // 1.234f gives 123.4, then 123 and 1.23, while 0.125f gives 12.5, rounded to 12, so 0.12.
        // The float result is the nearest float to that value, not an exact decimal.
        return (float) (Math.rint(value * 100.0) / 100.0);
    }

    @Nullable
    public static final Object subscribeToStream(@NotNull Context context, @NotNull SubscribeRequest subscriberHolder, boolean audioEnabled, boolean videoEnabled, @NotNull Continuation<? super SubscribedToStream> completion) {
        // Lets the caller choose audio and video but attaches no statistics or video listener.
        return subscribeToStream(context, subscriberHolder, audioEnabled, videoEnabled, null, null, completion);
    }

    /** Subscribes to audio and video, the subscriber's audio statistics and video changes going to the two listeners. */
    @Nullable
    public static final Object subscribeToStream(@NotNull Context context, @NotNull SubscribeRequest subscriberHolder, @Nullable SubscriberKit.AudioStatsListener statisticCallback, @Nullable SubscriberKit.VideoListener fluencyListener, @NotNull Continuation<? super SubscribedToStream> completion) {
        return subscribeToStream(context, subscriberHolder, true, true, statisticCallback, fluencyListener, completion);
    }

    private static Object subscribeToStream(Context context, SubscribeRequest subscriberHolder, boolean audioEnabled, boolean videoEnabled, SubscriberKit.AudioStatsListener statisticCallback, SubscriberKit.VideoListener fluencyListener, Continuation<? super SubscribedToStream> completion) {
        CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(completion), 1);
        continuation.initCancellability();
        String message = "subscribeToStream audioEnabled: " + audioEnabled + ", videoEnabled: " + videoEnabled;
        // The subscriber is built for the request's stream and fully configured before subscribe
        // is called, so its settings and listeners are in place for the first events.
        Subscriber subscriber = new Subscriber.Builder(context, subscriberHolder.getStream()).build();
        subscriber.setSubscribeToAudio(audioEnabled);
        subscriber.setSubscribeToVideo(videoEnabled);
        // Style key and value are passed as the literal strings shown.
        subscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        subscriber.setAudioStatsListener(statisticCallback);
        subscriber.setVideoListener(fluencyListener);
        // This listener holds the request, the subscriber and the continuation, and is what the
        // suspended call waits on to be resumed with a result.
        subscriber.setSubscriberListener(new SubscriberCallbackImpl(subscriberHolder, subscriber, continuation));
        // Subscribing goes through the underlying session held by the request's session wrapper.
        subscriberHolder.getSession().getSession().subscribe(subscriber);
        // On cancellation the handler is given only the subscriber.
        continuation.invokeOnCancellation(new SubscribeCancelHandler(subscriber));
        Object result = continuation.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }

        // Unlike the connect helpers, any result other than IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned unchanged as the
        // SubscribeResult.
        return result;
    }
}
