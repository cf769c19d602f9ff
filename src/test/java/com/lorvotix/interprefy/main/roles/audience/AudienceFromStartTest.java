package com.lorvotix.interprefy.main.roles.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackend;

/** J13, J15 from the app's start: the audience tokens of the backend stand-in open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AudienceFromStartTest {

    private EventBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = new EventBackend(line -> { }).start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void audioOnlyTokenOpensTheListeningScreen() {
        assertTrue(screen(enter("AUD-RD-4821", R.id.fragmentAudienceAudio)) instanceof FragmentAudienceAudio);
    }

    @Test
    public void videoTokenOpensTheVideoScreen() {
        AppMainActivity activity = enter("VID-RR-4822", R.id.fragmentAudienceAudioVideo);
        FragmentAudienceAudioVideoSession screen = (FragmentAudienceAudioVideoSession) screen(activity);
        assertEquals(screen.requireView(), screen.binding.getRoot());
    }

    private static AppMainActivity enter(String token, int destination) {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText(token);
        activity.findViewById(R.id.connect_button).performClick();
        idle();
        DialogFragment headset = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("connectHeadset");
        if (headset != null) headset.requireView().findViewById(R.id.btnOk).performClick();
        await(() -> nav(activity).getCurrentDestination().getId() == destination);
        return activity;
    }

    private static Fragment screen(AppMainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static NavController nav(AppMainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
