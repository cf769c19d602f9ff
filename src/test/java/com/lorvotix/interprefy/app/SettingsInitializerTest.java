package com.lorvotix.interprefy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.PrefsHelper;
import app.core.Theme;
import app.core.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: the theme that start-up applies. */
@RunWith(RobolectricTestRunner.class)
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
    }
}
