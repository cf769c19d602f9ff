/*
 * Shows ForceLogoutDialog in a bare FragmentActivity with a message and the cancel button enabled,
 * registers a fragment result listener under each of its three result keys, presses OK, and checks
 * that the message and cancel button were shown, that only the OK key was reported, and that the
 * dialog is dismissing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The force-logout dialog shows the moderator's message and answers OK or Cancel to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForceLogoutDialogTest {

    @Test
    public void okIsReportedUnderItsKeyAndAnOkDismissIsNoCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        List<String> results = new ArrayList<>();
        // Listening under all three keys catches any extra result, such as a cancel report from
        // the dismiss that follows OK.
        for (String key : new String[]{"DialogForceLogoutNotification_OK", "DialogForceLogoutNotification_CANCEL",
                "DialogForceLogoutNotification_CANCELED"}) {
            fragments.setFragmentResultListener(key, activity, (k, result) -> results.add(k));
        }
        ForceLogoutDialog dialog = new ForceLogoutDialog();
        dialog.setArguments(new Bundle());
        dialog.setMessageText("The moderator has logged you out.");
        dialog.setShowCancelButton(true);

        dialog.show(fragments, "forceLogout");
        // show commits its transaction asynchronously; idling runs it so the binding exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The moderator has logged you out.", dialog.getBinding().tvMessage.getText().toString());
        assertEquals(View.VISIBLE, dialog.getBinding().btnCancel.getVisibility());
        dialog.getBinding().btnOk.performClick();
        // Idles again so results set by the click reach the listeners, which are tied to the
        // activity's lifecycle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("DialogForceLogoutNotification_OK"), results);
        // isDismissing shows OK started the dismissal, while results still holds only the OK key.
        assertTrue(dialog.isDismissing());
    }
}
