/*
 * Turns speaker events into UI on the speaker fragment: the streaming options dialog, info and
 * error messages, and the force logout dialog. The constructor subscribes to the event LiveData
 * and registers four fragment result listeners on the fragment's child fragment manager, keyed by
 * fixed strings. The dialog field tracks the open options dialog so one is shown at a time; save,
 * cancel and the closing and logout events clear it, letting a later resting or waiting event open
 * a new one.
 */
package app.core;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpeakerStreamingController {
    @NotNull
    public final StreamingOptionsHandler handler;
    @NotNull
    public final ForceLogoutHandler forceLogoutHandler;
    @NotNull
    public final FragmentSpeaker fragment;
    /**
     * Null whenever no options dialog opened by this controller is tracked.
     */
    @Nullable
    public StreamingOptionsDialog dialog;

    public SpeakerStreamingController(@NotNull FragmentSpeaker fragmentSpeaker, @NotNull StreamingOptionsHandler optionsHandler, @NotNull ForceLogoutHandler logoutHandler, @NotNull LiveData<SpeakerEvent> liveData) {
        Intrinsics.checkNotNullParameter(fragmentSpeaker, "fragment");
        Intrinsics.checkNotNullParameter(optionsHandler, "handler");
        Intrinsics.checkNotNullParameter(logoutHandler, "forceLogoutHandler");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        this.fragment = fragmentSpeaker;
        this.handler = optionsHandler;
        this.forceLogoutHandler = logoutHandler;
        SpeakerStreamingController controller = this;
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed; the fragment must already have a view, since getViewLifecycleOwner throws
        // otherwise.
        liveData.observe(fragmentSpeaker.getViewLifecycleOwner(), event -> controller.onEvent(event));
        // Results delivered by the streaming options and force logout dialogs
        fragmentSpeaker.getChildFragmentManager().setFragmentResultListener("streamingOptionsSave", fragmentSpeaker, (key, bundle) -> onStreamingOptionsSave$lambda$1$lambda$0(controller, key, bundle));
        fragmentSpeaker.getChildFragmentManager().setFragmentResultListener("streamingOptionsCancel", fragmentSpeaker, (key, bundle) -> onStreamingOptionsCancel$lambda$3$lambda$2(controller, key, bundle));
        // Both force logout answers, OK and cancel, lead to the same onForceLogout call.
        fragmentSpeaker.getChildFragmentManager().setFragmentResultListener("DialogForceLogoutNotification_OK", fragmentSpeaker, (key, bundle) -> onForceLogoutOk$lambda$5$lambda$4(controller, key, bundle));
        fragmentSpeaker.getChildFragmentManager().setFragmentResultListener("DialogForceLogoutNotification_CANCEL", fragmentSpeaker, (key, bundle) -> onForceLogoutCancel$lambda$7$lambda$6(controller, key, bundle));
    }

    public static final void onStreamingOptionsSave$lambda$1$lambda$0(SpeakerStreamingController speakerStreamingController, String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(speakerStreamingController, "this$0");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "result");
        // A missing value, or one of another type, becomes null and throws IllegalStateException,
        // so the save result must carry a StreamingOption under selectedOption.
        Serializable serializable = bundle.getSerializable("selectedOption");
        StreamingOption option = null;
        if (serializable instanceof StreamingOption) {
            option = (StreamingOption) serializable;
        }
        if (option == null) {
            throw new IllegalStateException("Selected option is NULL, its impossible".toString());
        }
        speakerStreamingController.handler.onOptionSelected(option);
        // The chosen mode is the speaker's audio state: it enables the mic where the hand is available (classroom).
        speakerStreamingController.fragment.getViewStateDelegate().setAudioMode(option == StreamingOption.AUDIO_AND_VIDEO);
        // Cleared so the next resting or waiting event opens a fresh dialog.
        speakerStreamingController.dialog = null;
    }

    public static final void onStreamingOptionsCancel$lambda$3$lambda$2(SpeakerStreamingController speakerStreamingController, String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(speakerStreamingController, "this$0");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "$noName_1");
        // Cancelling notifies the handler and also forgets the dialog.
        speakerStreamingController.handler.onOptionsCancelled();
        speakerStreamingController.dialog = null;
    }

    public static final void onForceLogoutOk$lambda$5$lambda$4(SpeakerStreamingController speakerStreamingController, String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(speakerStreamingController, "this$0");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "$noName_1");
        speakerStreamingController.forceLogoutHandler.onForceLogout();
    }

    public static final void onForceLogoutCancel$lambda$7$lambda$6(SpeakerStreamingController speakerStreamingController, String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(speakerStreamingController, "this$0");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "$noName_1");
        speakerStreamingController.forceLogoutHandler.onForceLogout();
    }

    /**
     * Checks run in a fixed order and the first match wins; an event matching none of them changes
     * nothing.
     */
    public final void onEvent(SpeakerEvent event) {
        Intrinsics.stringPlus("event: ", event);
        // Resting and waiting both request the options dialog; showDialog ignores the request
        // while one is already tracked.
        if (Intrinsics.areEqual(event, RestingState.INSTANCE) || Intrinsics.areEqual(event, WaitingState.INSTANCE)) {
            showDialog();
            return;
        }
        if (event instanceof ClosingMessageEvent) {
            // Closing events dismiss the dialog even when shouldShow is false and no message
            // follows.
            dismissDialog();
            ClosingMessageEvent closingMessage = (ClosingMessageEvent) event;
            if (!closingMessage.shouldShow()) {
                return;
            }
            showMessage(closingMessage.getMessage());
            return;
        }
        if (event instanceof ClosingNoticeEvent) {
            dismissDialog();
            ClosingNoticeEvent closingNotice = (ClosingNoticeEvent) event;
            if (!closingNotice.shouldShow()) {
                return;
            }
            showMessage(closingNotice.getMessage());
            return;
        }
        if (event instanceof MessageEvent) {
            MessageEvent message = (MessageEvent) event;
            // Plain message and notice events leave the dialog open and show nothing when the text
            // is null or shouldShow is false.
            if (message.getMessage() == null || !message.shouldShow()) {
                return;
            }
            showMessage(message.getMessage());
            return;
        }
        if (event instanceof NoticeEvent) {
            NoticeEvent notice = (NoticeEvent) event;
            if (notice.getMessage() == null || !notice.shouldShow()) {
                return;
            }
            showMessage(notice.getMessage());
            return;
        }
        if (Intrinsics.areEqual(event, ForceLoggedOut.INSTANCE)) {
            // The options dialog is closed before the force logout dialog appears, so the two do
            // not overlap on this path.
            dismissDialog();
            ForceLogoutDialogs.show(this.fragment);
            return;
        }
        if (event instanceof SpeakerErrorEvent) {
            // Errors use the error message spec and leave the options dialog as it is.
            showErrorMessage(((SpeakerErrorEvent) event).getMessage());
            return;
        }
        Intrinsics.stringPlus("unhandled event: ", event);
    }

    /**
     * With no dialog open this only resets the field, so repeated calls change nothing further.
     */
    public final void dismissDialog() {
        StreamingOptionsDialog optionsDialog = this.dialog;
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        this.dialog = null;
    }

    public final void showErrorMessage(String str) {
        FragmentMessages.showError(this.fragment, new ErrorMessageSpec(str));
    }

    public final void showMessage(String str) {
        FragmentMessages.showInfo(this.fragment, new InfoMessageSpec(str));
    }

    /**
     * Opens a dialog only when none is tracked: two waiting events in a row leave one dialog on
     * screen.
     */
    public final void showDialog() {
        if (this.dialog == null) {
            this.dialog = StreamingOptionsDialogs.show(this.fragment);
        }
    }
}
