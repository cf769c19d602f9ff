/*
 * Drives the multi-factor sign-in screen through the real activity against the event backend rule,
 * checking the email and phone paths, wrong and issued passcodes, back navigation, and the
 * speaker's hand and mic controls. Each test reaches the screen through startMfa, which enters a
 * token, dismisses the headset dialog and waits for the MFA destination. The tests then act
 * through submit and poll with await; both drain the main looper via idle. Passcodes are read from
 * the backend's log instead of being hard-coded, so the issued code is always the one sent back.
 */
package com.lorvotix.interprefy.authorization.ui;

import static app.core.AppScreens.host;
import static app.core.AppScreens.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.MainLooperWait;

import com.hbb20.CountryCodePicker;
import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker;
import com.opentok.android.Listeners;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.EventBackendRule;

/** The MFA screen from the app's start, against the event backend stand-in (the Board Meeting takes email or phone). */
@RunWith(RobolectricTestRunner.class)
public class FragmentMfaTest {

    /**
     * A fresh backend per test; its log is where issued passcodes appear, and tests search it by
     * line prefix.
     */
    @Rule
    public final EventBackendRule backend = new EventBackendRule();

    /** An email asks for a passcode and the countdown shows; a wrong passcode shows its error, the issued one stores the event's feature flags over an earlier event's and opens the audience's screen. */
    @Test
    public void issuedPasscodeOpensTheRoleScreenAndWrongOneShowsItsError() {
        // The same preferences file the sign-in writes event feature flags to, so the test can
        // seed one flag and read the stored result.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("interprefy_auth", 0);
        // Seeds a flag as true, as an earlier event would have left it; commit writes
        // synchronously before the activity starts.
        prefs.edit().putBoolean("MOB_ANDROID_441_captions", true).commit();
        AppMainActivity activity = startMfa("AUD-RD-BRD01");
        EditText input = activity.findViewById(R.id.etEmailOrPhone);
        input.setText("chair@");
        // An incomplete address keeps the submit button disabled, which submit would fail on.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
        submit(activity, "chair@example.org");
        // The input's hint changing to the code prompt is what marks the switch from the address
        // step to the code step.
        await(() -> activity.getString(R.string.text_hint_enter_code).equals(String.valueOf(input.getHint())));
        // The countdown's first text is the template filled with "420".
        assertEquals(activity.getString(R.string.template_request_passcode_time, "420"),
                ((TextView) activity.findViewById(R.id.tvRequestPasscodeTimeRemains)).getText().toString());
        // The greedy pattern strips everything up to the last ": ", so a line like "passcode for
        // x: 123456" leaves "123456".
        String passcode = backend.log.stream().filter(line -> line.startsWith("passcode for chair@example.org"))
                .findFirst().orElseThrow().replaceAll(".*: ", "");

        // Picks whichever of two codes differs from the issued one, so this submission is always
        // wrong.
        submit(activity, passcode.equals("000000") ? "111111" : "000000");
        await(() -> {
            TextView snack = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
            // The snackbar lives in the decor view, not the fragment's layout, and may not exist
            // yet, hence the null check.
            return snack != null && snack.getText().toString().equals(activity.getString(R.string.text_incorrect_passcode));
        });

        submit(activity, passcode);
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentAudienceAudio);
        // The navigation argument carries the room the backend returned, which ties the screen to
        // this event.
        ModelRoom room = nav(activity).getCurrentBackStackEntry().getArguments().getParcelable("roomInfo");
        assertEquals("evt-board-q3", room.getEvent().getId());
        // The default of true means this passes only if a false was stored, showing the new
        // event's flags replaced the seeded one.
        assertFalse(prefs.getBoolean("MOB_ANDROID_441_captions", true));
        // The default of false means this passes only if the flag was written as true by this
        // sign-in.
        assertTrue(prefs.getBoolean("MOB_ANDROID_398_Classroom", false));
    }

    /**
     * A speaker's passcode is taken, the speaker names themselves, then reaches the speaker's screen.
     * At this classroom event the connected speaker raises and lowers the hand (the room gets the signals).
     */
    @Test
    public void speakerNamesThemselvesAfterThePasscodeAndRaisesTheHand() {
        Application app = RuntimeEnvironment.getApplication();
        // The speaker's screen needs microphone and camera permission before it can connect.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Robolectric starts no service itself: this instance is created, and binds for its intent
        // get its binder.
        ServiceSpeaker service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceSpeaker.Companion.intentFor(app),
                new ComponentName(app, ServiceSpeaker.class), service.onBind(ServiceSpeaker.Companion.intentFor(app)));
        List<String> signals = new CopyOnWriteArrayList<>();
        // A second session in the floor room acts as moderator: it records each signal type and,
        // through streamsInto, the streams published there.
        Session moderator = new Session.Builder(app, "api-key", "vs-board-floor").build();
        moderator.setSignalListener((session, type, data, connection) -> signals.add(type));
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        moderator.setSessionListener(Listeners.streamsInto(inFloor));
        moderator.connect("moderator-token");
        AppMainActivity activity = startMfa("SPK-RD-BRD01");
        EditText input = activity.findViewById(R.id.etEmailOrPhone);
        submit(activity, "chair@example.org");
        await(() -> activity.getString(R.string.text_hint_enter_code).equals(String.valueOf(input.getHint())));
        submit(activity, backend.log.stream().filter(line -> line.startsWith("passcode for chair@example.org"))
                .findFirst().orElseThrow().replaceAll(".*: ", ""));
        Fragment screen = host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        // The name dialog is a child of the primary navigation fragment, found by its tag.
        DialogFragment name = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("enterName");
        ((EditText) name.requireView().findViewById(R.id.etName)).setText("Ada");
        // The speaker's screen animates its wave every frame: no vsync comes while the test waits.
        ShadowChoreographer.setPaused(true);
        // Saving the name is what moves navigation on to the speaker's screen.
        name.requireView().findViewById(R.id.btnSave).performClick();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentSpeaker);

        // The destination can change before the fragment is the primary one, so this waits
        // separately before casting.
        MainLooperWait.await(() -> host(activity).getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragmentSpeaker);
        FragmentSpeaker speaker = (FragmentSpeaker) host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        View hand = speaker.requireView().findViewById(R.id.btnRaiseHand);
        // Buttons act through the view model's service, so the test waits until it holds the bound
        // instance.
        MainLooperWait.await(() -> speaker.getViewModel().service == service);
        speaker.requireView().findViewById(R.id.btnConnect).performClick();
        // The hand button becomes visible and usable only once the speaker is connected.
        MainLooperWait.await(() -> hand.isShown() && hand.isEnabled());
        hand.performClick();
        // Both the room receiving the signal and the button's description flipping to the "down"
        // form are required.
        MainLooperWait.await(() -> signals.contains("raise-hand") && app.getString(R.string.cd_btn_rise_hand_down).equals(hand.getContentDescription()));
        hand.performClick();
        MainLooperWait.await(() -> signals.contains("lower-hand") && app.getString(R.string.cd_btn_rise_hand_up).equals(hand.getContentDescription()));
        // The moderator lets the speaker stream; the chosen mode (audio only) enables the mic, which then mutes.
        View mic = speaker.requireView().findViewById(R.id.btnToggleMic);
        // Before the moderator grants streaming, the mic stays disabled.
        assertFalse(mic.isEnabled());
        // The grant targets the speaker's connection, taken from the stream the moderator saw
        // under the name "Ada".
        moderator.sendSignal("update-streaming-state", "{\"connectionId\":\"" + Listeners.connectionOf(inFloor.get("Ada"))
                + "\",\"canPublish\":true,\"permissionCancelled\":false}", false);
        MainLooperWait.await(() -> speaker.getChildFragmentManager().findFragmentByTag("streamingOptions") != null);
        AlertDialog options = (AlertDialog) ((DialogFragment) speaker.getChildFragmentManager().findFragmentByTag("streamingOptions")).requireDialog();
        // Selects the list item at position 1 before confirming with the positive button.
        options.getListView().performItemClick(null, 1, 1);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooperWait.await(mic::isEnabled);
        mic.performClick();
        // The mute is checked from the moderator's side: the speaker's stream no longer carries
        // audio.
        MainLooperWait.await(() -> !inFloor.get("Ada").hasAudio());
        // Connect again leaves: the speaker's sessions end before the next test.
        speaker.requireView().findViewById(R.id.btnConnect).performClick();
        // The floor map empties only when the speaker's stream leaves the room.
        MainLooperWait.await(() -> inFloor.isEmpty());
        moderator.disconnect();
    }

    /** An email off the whitelist shows its error; back from the code step returns to the email step with the email, back again to the token screen. */
    @Test
    public void backFromCodeStepReturnsToEmailStep() {
        AppMainActivity activity = startMfa("SPK-RD-BRD01");
        EditText input = activity.findViewById(R.id.etEmailOrPhone);
        TextView error = activity.findViewById(R.id.tvIncorrectPasscodeMessage);
        submit(activity, "guest@example.org");
        // An address off the whitelist fails on the backend, so the error shows only after the
        // request returns.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_login_not_in_whitelist), error.getText().toString());

        submit(activity, "chair@example.org");
        await(() -> activity.getString(R.string.text_hint_enter_code).equals(String.valueOf(input.getHint())));
        // Back on the code step stays on this screen and returns to the address step instead of
        // leaving it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.text_hint_enter_email), String.valueOf(input.getHint()));
        // The address typed before is kept in the input.
        assertEquals("chair@example.org", input.getText().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // A second back leaves the MFA screen for the token entry screen.
        assertEquals(R.id.fragmentEnterToken, nav(activity).getCurrentDestination().getId());
    }

    /** The phone choice sends the picker's country code with the number; a number that is no number shows the invalid-phone error. */
    @Test
    public void phoneChoiceSendsTheCountryCodeWithTheNumber() {
        AppMainActivity activity = startMfa("INT-RD-BRD01");
        // Switching to phone makes the country picker's code part of the submitted value.
        activity.findViewById(R.id.rbPhone).performClick();
        ((CountryCodePicker) activity.findViewById(R.id.countryCodePicker)).setCountryForNameCode("DE");
        TextView error = activity.findViewById(R.id.tvIncorrectPasscodeMessage);
        // submit asserts the button is enabled, so "12" passes the input's validator and the
        // invalid-phone error comes from a later check.
        submit(activity, "12");
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.text_invalid_phone_number), error.getText().toString());

        submit(activity, "15112345678");
        // With Germany's calling code 49, "15112345678" is logged as "4915112345678", showing the
        // code was prepended.
        await(() -> backend.log.stream().anyMatch(line -> line.startsWith("passcode for 4915112345678 (PHONE")));
    }

    /**
     * Opens the app at its start, enters the token and connects, then dismisses the headset dialog
     * the next screen shows.
     */
    private static AppMainActivity startMfa(String token) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class);
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class, intent).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText(token);
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
        Fragment screen = host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("connectHeadset")).requireView()
                .findViewById(R.id.btnOk).performClick();
        // Waits for the view as well as the destination, since the destination can change before
        // the layout is attached.
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentMfa && activity.findViewById(R.id.etEmailOrPhone) != null);
        return activity;
    }

    /** Types into the screen's input and presses its button, which the input's validator must have enabled. */
    private static void submit(AppMainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etEmailOrPhone)).setText(text);
        View button = activity.findViewById(R.id.btnSubmit);
        // Fails fast if the validator left the button disabled, rather than clicking a button that
        // does nothing.
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
    }

    private static void await(BooleanSupplier condition) {
        // Polls for up to ten seconds, draining the main looper each round and sleeping 10 ms so
        // background work can post results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Throws once the deadline passes with the condition still false; an interrupt also
            // fails the test rather than being ignored.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs every task queued on the main looper; work posted from other threads arrives only on
     * later calls, which is why await repeats it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
