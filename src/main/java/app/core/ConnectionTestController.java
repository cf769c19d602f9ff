/*
 * Drives a connection-test dialog from a LiveData stream of test states. The constructor registers
 * a RECORD_AUDIO permission request and observes the handler's state on the fragment's view
 * lifecycle. handleTestState routes each state to the start, progress, result, cancel or error
 * handler. startTest creates the dialog and stores it in testDialog; later handlers update it, and
 * the cancel and error paths dismiss and clear it. requestPermission launches the request; when it
 * is granted, onTestPassed is called on the handler, and otherwise a rationale is shown.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionTestController {
    @NotNull
    public final AbstractWidgetScreen fragment;
    @NotNull
    public final RoomLifecycle testHandler;
    @Nullable
    public ConnectionTestDialog testDialog;
    @NotNull
    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * getViewLifecycleOwner needs the fragment's view to exist, so the controller must be built
     * after the view is created. Observing with that owner stops updates once the view is
     * destroyed.
     */
    public ConnectionTestController(@NotNull AbstractWidgetScreen fragment, @NotNull RoomLifecycle testHandler) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(testHandler, "testHandler");

        this.fragment = fragment;
        this.testHandler = testHandler;

        // The permission callback goes straight to the test when granted. When denied, it shows a
        // rationale with RECORD_AUDIO marked as not granted.
        ActivityResultLauncher<String> launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            //'RECORD_AUDIO' is required
            if (granted) {
                testConnectionAfterPermissionsGranted();
            } else {
                UiHelpersKt.showPermissionsRationale(fragment, MapsKt.mapOf(TuplesKt.to("android.permission.RECORD_AUDIO", false)));
            }
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->\n        //'RECORD_AUDIO' is required\n        if (granted) {\n            testConnectionAfterPermissionsGranted()\n        } else {\n            fragment.showPermissionsRationale(mapOf(P_RECORD_AUDIO to false))\n        }\n    }");

        permissionLauncher = launcher;

        LiveData<app.core.StreamState> data = testHandler.getState();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "fragment.viewLifecycleOwner");
        data.observe(owner, (new TestStateObserver(this)));
    }

    /**
     * The initial and cancelled states are compared by equality with their single instances. The
     * other three states carry data and are recognised by type check. Any other state is ignored.
     */
    public final void handleTestState(app.core.StreamState state) {
        if (Intrinsics.areEqual(state, InitialState.INSTANCE)) {
            this.startTest();
        } else if (state instanceof IntValue) {
            this.updateProgress(((IntValue) state).getValue());
        } else if (state instanceof ResultState) {
            this.showTestResult(((ResultState) state).getResult());
        } else if (Intrinsics.areEqual(state, CancelledState.INSTANCE)) {
            this.cancelTest();
        } else if (state instanceof ErrorState) {
            this.onTestError(((ErrorState) state).getMessage());
        }

    }

    /**
     * Records analytics, then shows an indeterminate dialog whose cancel and OK actions are bound
     * to this controller. The dialog is kept so that progress and results can reach it.
     */
    public final void startTest() {
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.TEST_CONNECTION_STARTED);
        ConnectionTestDialog dialog = new ConnectionTestDialog();
        dialog.setIndeterminate2(true);
        dialog.setOnCancelCallback(new DismissDialogAction(this));
        dialog.setOnOkCallback(new OkDialogAction(this));
        testDialog = dialog;
        dialog.show(fragment.getParentFragmentManager(), ConnectionTestDialog.class.getName());
    }

    /**
     * Does nothing while no dialog is held, for example after a cancel or an error has cleared it.
     */
    public final void updateProgress(int progress) {
        ConnectionTestDialog dialog = testDialog;
        if (dialog != null) {
            dialog.setProgress2(progress);
        }

    }

    /**
     * Publishes the acceptable-quality flag to analytics, picks the success or failure text, and
     * builds the statistics string from bandwidth and packet loss.
     */
    public final void showTestResult(ConnectionQualityResult result) {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.setQualityAcceptable(result.getQuality() == ConnectionQuality.ACCEPTABLE);
        int resId;
        AbstractWidgetScreen source;
        String resultText;
        if (result.getQuality() == ConnectionQuality.ACCEPTABLE) {
            source = fragment;
            resId = StringResources.test_connection_result_success;
            resultText = source.getString(resId);

            Intrinsics.checkNotNullExpressionValue(resultText, "if (result.quality === ConnectionQuality.ACCEPTABLE) {\n            fragment.getString(R.string.test_connection_result_success)\n        } else {\n            fragment.getString(R.string.test_connection_result_fail)\n        }");
        } else {
            source = fragment;
            resId = StringResources.test_connection_result_fail;
            resultText = source.getString(resId);

            Intrinsics.checkNotNullExpressionValue(resultText, "if (result.quality === ConnectionQuality.ACCEPTABLE) {\n            fragment.getString(R.string.test_connection_result_success)\n        } else {\n            fragment.getString(R.string.test_connection_result_fail)\n        }");
        }

        String s = resultText;
        // The bandwidth is divided by 1000 and truncated, so 2,499,999 becomes 2499.
        int bandwidth = (int) (result.getBandwidth() / 1000.0D);
        double packetLoss = result.getPacketLossRatio();
        String statistics = fragment.getString(StringResources.test_connection_statistics, bandwidth, packetLoss);
        Intrinsics.checkNotNullExpressionValue(statistics, "fragment.getString(R.string.test_connection_statistics, bandwidth, packetLossRatio)");
        ConnectionTestDialog dialog = testDialog;
        if (dialog != null) {
            // The result is still announced for accessibility below, even when no dialog is held.
            dialog.showResult(s, statistics);
        }
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        String finishedAnnouncement = fragment.getString(StringResources.cd_announcement_connection_test_finished);
        // The finished announcement and the result text are joined with a single space.
        ViewStateUtils.announce(context, finishedAnnouncement + " " + s);
    }

    /**
     * Tracks the cancellation and announces it. It then dismisses and forgets the dialog, so later
     * progress updates do nothing.
     */
    public final void cancelTest() {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.track(AnalyticsEvent.TEST_CONNECTION_CANCELLED);
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        String testConnectionCancelledAnnouncement = this.fragment.getString(StringResources.cd_announcement_connection_test_cancelled);
        Intrinsics.checkNotNullExpressionValue(testConnectionCancelledAnnouncement, "fragment.getString(R.string.cd_announcement_connection_test_cancelled)");
        ViewStateUtils.announce(context, testConnectionCancelledAnnouncement);
        DialogFragmentBase dialog = testDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        testDialog = null;
    }

    /**
     * Does the same teardown as cancelTest, but clears the dialog before announcing. It also shows
     * the error message as a short toast.
     */
    public final void onTestError(String message) {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.track(AnalyticsEvent.TEST_CONNECTION_ERROR);
        DialogFragmentBase dialog = testDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        testDialog = null;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        String errorAnnouncement = fragment.getString(StringResources.cd_announcement_connection_test_cancelled_because_of_error);
        Intrinsics.checkNotNullExpressionValue(errorAnnouncement, "fragment.getString(R.string.cd_announcement_connection_test_cancelled_because_of_error)");
        ViewStateUtils.announce(context, errorAnnouncement);
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
    }


    /** The test this controller shows (the cancel action of its dialog stops it). */
    public static final RoomLifecycle getConnectionTest(ConnectionTestController controller) {
        return controller.testHandler;
    }

    /**
     * Static setter that replaces or clears the dialog the controller updates.
     */
    public static final void setTestDialog(ConnectionTestController controller, ConnectionTestDialog dialog) {
        controller.testDialog = dialog;
    }

    /**
     * Only starts the permission flow; the test runs from the launcher callback once permission is
     * granted.
     */
    public final void requestPermission() {
        this.permissionLauncher.launch("android.permission.RECORD_AUDIO");
    }

    /**
     * requireContext throws if the fragment is not attached, so this must run while it is
     * attached.
     */
    public final void testConnectionAfterPermissionsGranted() {
        RoomLifecycle handler = testHandler;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        handler.onTestPassed(context);
    }
}
