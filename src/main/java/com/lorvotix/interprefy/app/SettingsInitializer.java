/*
 * Runs at process start as an androidx.startup Initializer with no dependencies, choosing light or
 * dark theme. It reads a resource flag that says whether theme switching is offered, and the
 * system night mode. It launches a background ThemeSwitchBlock with the combined default. It then
 * sets ThemeManager from the saved preference, falling back to that same default. create returns
 * Unit because the initializer produces no value of its own.
 */
package com.lorvotix.interprefy.app;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import androidx.startup.Initializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.PrefsHelper;
import kotlinx.coroutines.SupervisorKt;
import app.core.Theme;
import app.core.ThemeManager;
import app.core.ThemeSwitchBlock;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Keep;

import com.lorvotix.interprefy.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public final class SettingsInitializer implements Initializer {

    @Override
    @NotNull
    public Object create(@NotNull Context context) {
        this.applyThemeSettings(context);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        return CollectionsKt.emptyList();
    }

    public void applyThemeSettings(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean themeSwitchingAvailable = context.getResources().getBoolean(R.bool.pref_theme_switching_available);
        // Masking uiMode keeps only the night bits. For example, a configuration in night mode
        // yields UI_MODE_NIGHT_YES, so this is true.
        boolean isSystemNight = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // Dark is the default only when switching is allowed. With the resource flag false, this
        // stays false even in system night mode.
        boolean isIntelophoneDark = themeSwitchingAvailable && isSystemNight;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // The block runs on the IO dispatcher in GlobalScope under its own SupervisorJob, so
        // create returns without waiting for it.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(job), CoroutineStart.DEFAULT, new ThemeSwitchBlock(null, context, isIntelophoneDark));
        if (themeSwitchingAvailable) {
            // A stored enable_dark_theme choice wins. Without one, the system-derived default
            // decides, e.g. a new install in night mode with switching allowed gets Dark.
            if (PrefsHelper.getPrefs(context).getBoolean("enable_dark_theme", isIntelophoneDark)) {
                ThemeManager.INSTANCE.setTheme(Theme.Dark);
            } else {
                ThemeManager.INSTANCE.setTheme(Theme.Light);
            }

            ThemeManager.INSTANCE.setEnabled(true);
        } else {
            // With switching unavailable, the manager is disabled and no theme is picked here.
            ThemeManager.INSTANCE.setEnabled(false);
        }

    }
}
