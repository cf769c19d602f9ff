package com.lorvotix.interprefy.app;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.PrefsHelper;
import app.core.Theme;
import app.core.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The theme that start-up applies. The night mode it sets is process-wide (a static of AppCompatDelegate): the
 * test has a sandbox of its own (another instrumentation set), so no screen that another test left open is recreated
 * in the dark, and no later test finds the night mode on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorvotix.interprefy.app")
public class SettingsInitializerTest {

    @After
    public void lightAgain() {
        ThemeManager.INSTANCE.setTheme(Theme.Light);
    }

    @Test
    public void storedDarkChoiceWinsOverLightSystem() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.getPrefs(app).edit().putBoolean("enable_dark_theme", true).commit();

        new SettingsInitializer().create(app);

        assertEquals(Theme.Dark, ThemeManager.INSTANCE.getTheme());
        assertTrue(ThemeManager.INSTANCE.isEnabled());
        await(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
    }
}
