/*
 * Drives the fullscreen button through one round trip under Robolectric. A first click reports a
 * request to enter fullscreen. The test then puts the button into its fullscreen state and records
 * its drawable state and description. A second click reports a request to leave. All assertions
 * run at the end, so the two callbacks are checked as one ordered list.
 */
package com.lorvotix.interprefy.main.ui.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.lorvotix.interprefy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fullscreen button asks to enter fullscreen, then, once in it, to leave it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ButtonFullscreenModeTest {

    @Test
    public void clickAsksForTheOtherModeAndTheStateShowsInTheDrawableState() {
        // Built on the app theme, so the button's styled attributes resolve as they do in the app.
        ButtonFullscreenMode button = new ButtonFullscreenMode(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        List<String> asked = new ArrayList<>();
        button.setOnToggleFullscreenModeOn(() -> { asked.add("on"); return Unit.INSTANCE; });
        button.setOnToggleFullscreenModeOff(() -> { asked.add("off"); return Unit.INSTANCE; });

        button.performClick();
        // The state is set by hand between the clicks, so the second click sees the fullscreen
        // state, and the list expects "off" for it.
        button.setFullscreenState();
        boolean fullscreenState = contains(button.getDrawableState(), R.attr.state_fullscreen);
        String fullscreenDescription = String.valueOf(button.getContentDescription());
        button.performClick();
        button.setDefaultState();

        assertEquals(List.of("on", "off"), asked);
        assertTrue(fullscreenState);
        assertEquals("Leave fullscreen", fullscreenDescription);
        assertFalse(contains(button.getDrawableState(), R.attr.state_fullscreen));
        assertEquals("Open fullscreen", String.valueOf(button.getContentDescription()));
    }

    /**
     * Linear scan, because getDrawableState returns the current state attribute ids as a plain int
     * array.
     */
    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) return true;
        }
        return false;
    }
}
