package com.lorvotix.interprefy.authorization.ui;

import static app.core.AppScreens.host;
import static app.core.AppScreens.screen;
import static app.core.AppScreens.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.datastore.models.ModelRoom;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.EventBackendRule;

/** The token screen from the app's start, against the event backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentEnterTokenTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();

    @Before
    public void pauseFrames() {
        // The video audience's screen animates its wave every frame: vsyncs come only as the waits advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** With no headset the connect-headset dialog holds the typed token; after OK the audience reaches its screen with the room. */
    @Test
    public void headsetDialogHoldsTheTokenUntilOk() {
        AppMainActivity activity = start();
        type(activity, "AUD-RD-4821");
        DialogFragment dialog = headsetDialog(activity);
        assertEquals(R.id.fragmentEnterToken, nav(activity).getCurrentDestination().getId());

        dialog.requireView().findViewById(R.id.btnOk).performClick();
        await(activity, R.id.fragmentAudienceAudio);
        ModelRoom room = nav(activity).getCurrentBackStackEntry().getArguments().getParcelable("roomInfo");
        assertEquals(4, room.getSessions().size());
    }

    /** A video audience token, an MFA event's token and a moderator's token, each typed on the screen. */
    @Test
    public void typedTokensReachTheirDestinationOrError() {
        AppMainActivity video = start();
        enter(video, "VID-RR-4822");
        await(video, R.id.fragmentAudienceAudioVideo);

        AppMainActivity mfa = start();
        enter(mfa, "SPK-RD-BRD01");
        await(mfa, R.id.fragmentMfa);

        AppMainActivity moderator = start();
        enter(moderator, "MOD-RD-3307");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(moderator.getString(R.string.error_moderator_interface_not_available), shadowOf(error).getMessage().toString());
        assertEquals(R.id.fragmentEnterToken, nav(moderator).getCurrentDestination().getId());
    }

    /** A speaker enters a display name, which is kept, and reaches the speaker's screen. */
    @Test
    public void speakerNamesThemselvesAndReachesTheirScreen() {
        AppMainActivity activity = start();
        enter(activity, "SPK-RD-7730");
        long end = System.currentTimeMillis() + 10_000;
        DialogFragment name;
        while ((name = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("enterName")) == null) {
            assertTrue("no name dialog", System.currentTimeMillis() < end);
            idle();
        }
        ((EditText) name.requireView().findViewById(R.id.etName)).setText("Ada");
        // The speaker's screen animates its wave every frame: no vsync comes while the test waits.
        ShadowChoreographer.setPaused(true);
        name.requireView().findViewById(R.id.btnSave).performClick();
        await(activity, R.id.fragmentSpeaker);
        assertEquals("Ada", activity.getSharedPreferences("interprefy_auth", 0).getString("PREFS_INTERPREFY_NAME", null));
    }

    private static void enter(AppMainActivity activity, String token) {
        type(activity, token);
        headsetDialog(activity).requireView().findViewById(R.id.btnOk).performClick();
        idle();
    }

    private static void type(AppMainActivity activity, String token) {
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText(token);
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
    }

    private static DialogFragment headsetDialog(AppMainActivity activity) {
        DialogFragment dialog = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("connectHeadset");
        assertTrue(dialog.isVisible());
        return dialog;
    }

    private static void await(AppMainActivity activity, int destination) {
        long end = System.currentTimeMillis() + 10_000;
        while (nav(activity).getCurrentDestination().getId() != destination) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still at " + nav(activity).getCurrentDestination().getLabel());
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static AppMainActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class);
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // With the Choreographer paused, frames (and the dialogs' windows) come as the clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
}
