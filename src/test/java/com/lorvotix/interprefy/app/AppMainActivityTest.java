/*
 * Tests that start AppMainActivity from an intent and check what the first screen and the update
 * check do. Every test goes through start(), which builds and sets up the activity and then drains
 * the main looper. navController() then reads the current destination from the navigation host.
 * The two update tests replace the update manager inside the activity's view model with a fake,
 * using downloadedFlexibleUpdate(). This has to happen after start() and before the check is
 * triggered, because only calls made after the swap reach the fake.
 */
package com.lorvotix.interprefy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import app.core.FlexibleUpdateRequestJob;
import app.core.InAppUpdateHelper;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.lorvotix.interprefy.R;

import java.lang.reflect.Field;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen as the launcher and a deep link start it. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {

    /** The token screen comes first; the update check, with no Google Play here, offers nothing. */
    @Test
    public void launchShowsTokenScreenAndNoUpdate() {
        AppMainActivity activity = start(new Intent(Intent.ACTION_MAIN));

        // By this point start() has already idled the looper, so any navigation posted during
        // creation has run and the destination is settled.
        assertEquals(R.id.fragmentEnterToken, navController(activity).getCurrentDestination().getId());
        assertFalse(activity.isFinishing());
        // Null shows that start-up launched no activity for a result, so no update flow was opened
        // on launch.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** An event link opens the token screen with its token in the field, where the last used token's prefill leaves it. */
    @Test
    public void eventLinkHandsItsTokenToTokenScreen() throws InterruptedException {
        // commit() writes synchronously, so the other token is stored before the activity and its
        // view model are created. The field must still show the link's token after the stored
        // token's prefill has had its turn.
        RuntimeEnvironment.getApplication().getSharedPreferences("interprefy_auth", 0).edit().putString("PREFS_INTERPREFY_TOKEN", "SPK-RD-7730").commit();
        AppMainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("interprefy://join?token=AUD-RD-4821")));
        // The prefill arrives asynchronously. The sleep gives work started during creation time to
        // post its result, and idling the main looper then runs what it posted, so the field is
        // read after both writes.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        NavController nav = navController(activity);
        assertEquals(R.id.fragmentEnterToken, nav.getCurrentDestination().getId());
        assertEquals("AUD-RD-4821", ((EditText) activity.findViewById(R.id.et_enter_token)).getText().toString());
    }

    /** A flexible update that Google Play has downloaded already: the update check installs it. */
    @Test
    public void updateCheckInstallsDownloadedUpdate() throws Exception {
        AppMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // The activity has already started, so any update check made during start-up used the
        // original manager. Only the explicit call below sees the fake.
        FakeAppUpdateManager play = downloadedFlexibleUpdate(activity);

        activity.getViewModel().checkForUpdates(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The fake reports the install splash screen as visible only once completeUpdate has been
        // called on it, so true means the code under test chose to install.
        assertTrue(play.isInstallSplashScreenVisible());
    }

    /** The flexible update flow asked for once Google Play has downloaded the update: the update is installed. */
    @Test
    public void flexibleUpdateFlowInstallsDownloadedUpdate() throws Exception {
        AppMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        FakeAppUpdateManager play = downloadedFlexibleUpdate(activity);

        // Kotlin's launch is called from Java, so the context and start mode that Kotlin would
        // default must be passed explicitly. The job runs in the view model's scope, whose main
        // dispatcher is the Robolectric main looper that the next line drains.
        BuildersKt.launch(ViewModelKt.getViewModelScope(activity.getViewModel()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new FlexibleUpdateRequestJob(activity.getViewModel(), activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(play.isInstallSplashScreenVisible());
    }

    /** The view model's update manager over Google Play's fake, with a flexible update of version 5 downloaded. */
    private static FakeAppUpdateManager downloadedFlexibleUpdate(AppMainActivity activity) throws Exception {
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        // The private lazy field of the helper held by the view model is replaced with an
        // already-initialised Lazy wrapping the fake. Every later access inside the helper then
        // gets the fake instead of a real manager.
        Field manager = InAppUpdateHelper.class.getDeclaredField("appUpdateManagerLazy");
        manager.setAccessible(true);
        manager.set(activity.getViewModel().getUpdateManager(), LazyKt.lazyOf(play));
        play.setUpdateAvailable(5, AppUpdateType.FLEXIBLE);
        // The fake's user-accept and download steps follow a started flow, so this call comes
        // first. getResult() reads the fake's completed info task synchronously. The steps after
        // it leave the update in the downloaded state that the code under test looks for.
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 10);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        return play;
    }

    /**
     * setClass makes the intent explicit for the activity. setup() runs create, start and resume.
     * The idle then runs work those callbacks posted, such as the navigation graph's start
     * destination.
     */
    private static AppMainActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class);
        ActivityController<AppMainActivity> controller = Robolectric.buildActivity(AppMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static NavController navController(AppMainActivity activity) {
        // The host is found by its container id in the activity layout, and its controller holds
        // the back stack that the tests read.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController();
    }
}
