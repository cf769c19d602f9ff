/*
 * Flips every switch of the settings panel, presses its back button, and checks both the callbacks
 * and the stored values. Only the auto volume and dark theme switches get listeners here, so the
 * heard list holds exactly their two reports, in the order they were flipped. The stored values
 * are then read the ways the session reads them: dark theme straight from the panel's preferences,
 * loudspeaker and auto volume through suspend functions, and background music through a task. A
 * second panel built on the same activity checks that the stored background music value is loaded
 * back into its switch.
 */
package com.lorvotix.interprefy.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import app.core.AutoVolumeSettingCoroutineKt;
import app.core.BgMusicSettingTask;
import app.core.LoudspeakerSettingCoroutineKt;

import com.lorvotix.interprefy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each switch of the settings panel is stored where the session reads it (the role screens' tests run the loudspeaker switch to the service); the connection test's button shows only with a test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetSettingsTest {

    @Test
    public void switchesAreStoredAndReported() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetSettings settings = new WidgetSettings(activity, null);
        List<String> heard = new ArrayList<>();
        settings.setOnAutoVolumeChanged(on -> { heard.add("auto volume " + on); return Unit.INSTANCE; });
        settings.setOnThemeChanged(dark -> { heard.add("dark " + dark); return Unit.INSTANCE; });
        List<String> cancelled = new ArrayList<>();
        settings.setOnCancelClicked(() -> { cancelled.add("back"); return Unit.INSTANCE; });

        ((CompoundButton) settings.findViewById(R.id.swLoudspeaker)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.swAutoVolume)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.swDarkTheme)).setChecked(true);
        // Background music starts on, so setting it to false is a real change that the later reads
        // must reflect.
        CompoundButton bgMusic = settings.findViewById(R.id.swBgMusic);
        assertTrue(bgMusic.isChecked());
        bgMusic.setChecked(false);
        settings.findViewById(R.id.btnSettingsBack).performClick();

        assertEquals(List.of("auto volume true", "dark true"), heard);
        assertEquals(List.of("back"), cancelled);
        assertTrue(settings.getPreferences().getBoolean("enable_dark_theme", false));
        // runBlocking takes the suspend call as a lambda that receives the scope and the
        // continuation, which is how a Kotlin suspend function is invoked from Java.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> LoudspeakerSettingCoroutineKt.loudspeakerSetting(settings, c)));
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AutoVolumeSettingCoroutineKt.autoVolumeSetting(settings, c)));
        assertFalse(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new BgMusicSettingTask(settings).run(c)));
        // No screen's connection test was handed over: the panel offers none.
        assertEquals(View.GONE, settings.findViewById(R.id.btnTestConnection).getVisibility());
        // A panel built later shows what was stored.
        assertFalse(((CompoundButton) new WidgetSettings(activity, null).findViewById(R.id.swBgMusic)).isChecked());
    }
}
