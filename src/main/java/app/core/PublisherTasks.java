/*
 * Turns publisher events into coroutines that post commands onto channels. launchPublisherTasks
 * starts one main-dispatcher coroutine that handles tasks from taskChannel using the notify and
 * audio-level channels. The other methods each launch a short IO-dispatcher coroutine that sends
 * one command or one audio level. Start, stop and the video view read the controller held in a
 * ChannelHandle, and start and stop also attach or detach its audio-level listener. The first four
 * methods only forward to the later ones.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class PublisherTasks {
    public static final void setPublisherState(ChannelHandle publisherRef, CoroutineScope scope, SendChannel sender, SendChannel audioLevelSender, boolean enabled) {
        PublisherTasks.updatePublisherState(publisherRef, scope, sender, audioLevelSender, enabled);
    }

    public static final Job submitTask(Notification2 command, CoroutineScope scope, SendChannel sender) {
        return launchTask(command, scope, sender);
    }

    public static final Job submitAudioLevel(CoroutineScope scope, SendChannel audioLevelSender, float level) {
        return launchAudioLevelTask(scope, audioLevelSender, level);
    }

    public static final void setVideoView(ChannelHandle publisherRef, CoroutineScope scope, SendChannel sender, boolean enabled) {
        launchVideoViewTask(publisherRef, scope, sender, enabled);
    }

    @NotNull
    public static final Job launchPublisherTasks(@NotNull CoroutineScope scope, @NotNull ReceiveChannel<? extends PublisherTask> taskChannel, @NotNull SendChannel<? super Notification2> notifyChannel, @NotNull SendChannel<? super ConnectionEvent> publisherAudioLevelChannel) {
        // Kotlin-style null checks; the scope is the extension receiver, hence the name used in
        // its message.
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(taskChannel, "taskChannel");
        Intrinsics.checkNotNullParameter(notifyChannel, "notifyChannel");
        Intrinsics.checkNotNullParameter(publisherAudioLevelChannel, "publisherAudioLevelChannel");
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Runs on the main dispatcher under the name "Publisher tasks", which appears in coroutine
        // debug output.
        return CoroutineLauncher.launch(scope, DispatcherHolder.getMainDispatcher().plus(new CoroutineName("Publisher tasks")), null, new HandlePublisherTasksCoroutine(null, taskChannel, scope, notifyChannel, publisherAudioLevelChannel), 2, null);
    }

    public static final void updatePublisherState(ChannelHandle<PublisherController> publisherRef, CoroutineScope scope, SendChannel<? super Notification2> sender, SendChannel<? super ConnectionEvent> audioLevelSender, boolean enabled) {
        // The command is only launched here, so its send may still be pending when the listener
        // change below happens; the two steps have no fixed order relative to each other.
        if (enabled) {
            PublisherTasks.launchTask(StartCommand.INSTANCE, scope, sender);
            // With no controller yet, the command is still sent but no listener is attached.
            PublisherController controller2 = publisherRef.value;
            if (controller2 != null) {
                // Each enable attaches a new callback built from scope and audioLevelSender.
                controller2.setAudioLevelListener(new FrameResumeCallback(scope, audioLevelSender));
            }
        } else {
            PublisherTasks.launchTask(StopCommand.INSTANCE, scope, sender);
            PublisherController controller2 = publisherRef.value;
            if (controller2 != null) {
                controller2.detachAudioLevelListener();
            }
        }
    }

    public static final Job launchTask(Notification2 command, CoroutineScope scope, SendChannel<? super Notification2> sender) {
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Each call gets its own IO coroutine, so the shown code puts no order on sends from
        // separate calls.
        return CoroutineLauncher.launch(scope, DispatcherHolder.getIoDispatcher(), null, new PublisherNotifyTask(null, sender, command), 2, null);
    }

    public static final Job launchAudioLevelTask(CoroutineScope scope, SendChannel<? super ConnectionEvent> audioLevelSender, float level) {
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Same pattern for a single audio level value, wrapped by AudioLevelTask for
        // audioLevelSender.
        return CoroutineLauncher.launch(scope, DispatcherHolder.getIoDispatcher(), null, new AudioLevelTask(null, audioLevelSender, level), 2, null);
    }

    public static final void launchVideoViewTask(ChannelHandle<PublisherController> publisherRef, CoroutineScope scope, SendChannel<? super Notification2> sender, boolean enabled) {
        Notification2 notification;
        // Enabling reads the view of the controller in publisherRef now, before the send runs;
        // without a controller nothing is sent.
        if (enabled) {
            PublisherController controller = publisherRef.value;
            if (controller == null) {
                return;
            }
            View view = controller.getView();
            notification = new ViewCommand(view);
        } else {
            // Disabling sends NoViewCommand whether or not a controller exists.
            notification = NoViewCommand.INSTANCE;
        }
        PublisherTasks.launchTask(notification, scope, sender);
    }
}
