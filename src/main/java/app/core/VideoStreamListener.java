/*
 * Video listener for one subscribed stream that turns disable and enable events into commands sent
 * on a channel. For each event it reads the kit's stream name, builds an event object, and
 * launches a coroutine in the given scope; the send happens inside that coroutine along with the
 * stream id. The name argument picks the event. publishVideo and subscribeToVideo each lead to
 * their own event and job types, and any other name sends nothing. The other three callbacks
 * forward to SubscriberVideoDefaults.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.SubscriberKit;

import org.jetbrains.annotations.NotNull;

public final class VideoStreamListener implements SubscriberKit.VideoListener {
    /**
     * Scope in which each send coroutine is launched.
     */
    @NotNull
    public final CoroutineScope scope;
    /**
     * Receives the commands. The constructor accepts a channel of any supertype of
     * PublisherCommand and narrows its declared type.
     */
    @NotNull
    public final SendChannel<PublisherCommand> callback;
    /**
     * Stream id attached to every command sent.
     */
    @NotNull
    public final String streamId;

    public VideoStreamListener(@NotNull CoroutineScope scope, @NotNull SendChannel<? super PublisherCommand> callback, @NotNull String streamId) {
        this.scope = scope;
        this.callback = (SendChannel<PublisherCommand>) callback;
        this.streamId = streamId;
    }

    @Override
    public void onVideoDataReceived(@NotNull SubscriberKit subscriberKit) {
        SubscriberVideoDefaults.onVideoDataReceived(this, subscriberKit);
    }

    @Override
    public void onVideoDisableWarning(@NotNull SubscriberKit subscriberKit) {
        SubscriberVideoDefaults.onVideoDisableWarning(this, subscriberKit);
    }

    @Override
    public void onVideoDisableWarningLifted(@NotNull SubscriberKit subscriberKit) {
        SubscriberVideoDefaults.onVideoDisableWarningLifted(this, subscriberKit);
    }

    @Override
    public void onVideoDisabled(@NotNull SubscriberKit kit, @NotNull String name) {
        Intrinsics.checkNotNullParameter(kit, "kit");
        Intrinsics.checkNotNullParameter(name, "name");
        // The current subscribe setting travels with the publishVideo event; the subscribeToVideo
        // event carries only the stream name.
        boolean subscribeToVideo = kit.getSubscribeToVideo();
        if (Intrinsics.areEqual((Object) name, (Object) "publishVideo")) {
            // The stream must have a non-null name, or the check throws.
            String streamName = kit.getStream().getName();
            Intrinsics.checkNotNullExpressionValue(streamName, "kit.getStream().name");
            StreamEvent publisherStatus = new StreamEvent(streamName, subscribeToVideo);
            CoroutineScope coroutineScope = this.scope;
            SendChannel<PublisherCommand> callback = this.callback;
            String id = this.streamId;
            CoroutineLauncher.launch(coroutineScope, null, null, new VideoDisabledCoroutine(callback, id, publisherStatus, null), 3, null);
        }
        // Both checks run independently, but a name can match only one of the two strings.
        if (Intrinsics.areEqual((Object) name, (Object) "subscribeToVideo")) {
            String streamName = kit.getStream().getName();
            Intrinsics.checkNotNullExpressionValue(streamName, "kit.getStream().name");
            NamedStream connectionStatus = new NamedStream(streamName);
            CoroutineScope coroutineScope = this.scope;
            SendChannel<PublisherCommand> callback = this.callback;
            String id = this.streamId;
            CoroutineLauncher.launch(coroutineScope, null, null, new VideoDisabledJob(callback, id, connectionStatus, null), 3, null);
        }
    }

    @Override
    public void onVideoEnabled(@NotNull SubscriberKit kit, @NotNull String name) {
        Intrinsics.checkNotNullParameter(kit, "kit");
        Intrinsics.checkNotNullParameter(name, "name");
        boolean subscribeToVideo = kit.getSubscribeToVideo();
        // Same shape as onVideoDisabled, using the enabled event and job types; other names are
        // ignored.
        if (Intrinsics.areEqual((Object) name, (Object) "publishVideo")) {
            String streamName = kit.getStream().getName();
            Intrinsics.checkNotNullExpressionValue(streamName, "kit.getStream().name");
            StreamEnabledEvent publisherStatus = new StreamEnabledEvent(streamName, subscribeToVideo);
            CoroutineScope coroutineScope = this.scope;
            SendChannel<PublisherCommand> callback = this.callback;
            String id = this.streamId;
            CoroutineLauncher.launch(coroutineScope, null, null, new VideoEnabledJob(callback, id, publisherStatus, null), 3, null);
        }
        if (Intrinsics.areEqual((Object) name, (Object) "subscribeToVideo")) {
            String streamName = kit.getStream().getName();
            Intrinsics.checkNotNullExpressionValue(streamName, "kit.getStream().name");
            NamedStreamEnabled connectionStatus = new NamedStreamEnabled(streamName);
            CoroutineScope coroutineScope = this.scope;
            SendChannel<PublisherCommand> callback = this.callback;
            String id = this.streamId;
            CoroutineLauncher.launch(coroutineScope, null, null, new VideoEnabledSubscriptionJob(callback, id, connectionStatus, null), 3, null);
        }
    }
}
