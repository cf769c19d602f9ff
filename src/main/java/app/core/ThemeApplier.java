/*
 * One-argument function that adjusts the host screen's status bar for a Theme. It acts only when
 * settings.getVisibility() returns 0; for any other value the theme is ignored. A dark theme
 * clears both the light-status-bar and low-profile settings on the host, and a light theme sets
 * both.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;

import org.jetbrains.annotations.NotNull;

public final class ThemeApplier extends Lambda<Unit> implements Function1<Theme, Unit> {
    public final WidgetSettings settings;
    public final AbstractWidgetScreen host;

    public ThemeApplier(WidgetSettings settings, AbstractWidgetScreen abstractWidgetScreen) {
        super(1);
        this.settings = settings;
        this.host = abstractWidgetScreen;
    }

    public final void applyTheme(@NotNull Theme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        // Converts the visibility check to 1 or 0 and tests for non-zero, so the branch runs only
        // when the visibility is exactly 0.
        if ((this.settings.getVisibility() == 0 ? 1 : 0) != 0) {
            // The two settings always change together: both are cleared for dark themes and both
            // are set for light ones.
            if (theme.isDark()) {
                ViewExtensionsKt.clearFragmentLightStatusBar(this.host);
                ViewExtensionsKt.clearFragmentLowProfile(this.host);
            } else {
                ViewExtensionsKt.setFragmentLightStatusBar(this.host);
                ViewExtensionsKt.setFragmentLowProfile(this.host);
            }
        }
    }

    @Override
    public Unit invoke(Theme obj) {
        // Both the Theme parameter and the Unit result meet Function1's generic contract.
        applyTheme((Theme) obj);
        return Unit.INSTANCE;
    }
}
