/*
 * Connects a screen fragment to the activity's back button by registering a WidgetCallback built
 * from the view model and the two widgets, and returns the callback so the caller can keep or
 * adjust it.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;
import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;

import org.jetbrains.annotations.NotNull;

public abstract class WidgetBinderKt {
    @NotNull
    public static final OnBackPressedCallback attachWidget(@NotNull androidx.fragment.app.Fragment abstractWidgetScreen, @NotNull BaseRoomViewModel baseRoomViewModel, @NotNull WidgetSettings widgetSettings, @NotNull WidgetLanguageList widgetLanguageList) {
        Intrinsics.checkNotNullParameter(abstractWidgetScreen, "<this>");
        Intrinsics.checkNotNullParameter(baseRoomViewModel, "vm");
        Intrinsics.checkNotNullParameter(widgetSettings, "widgetSettings");
        Intrinsics.checkNotNullParameter(widgetLanguageList, "widgetLanguageList");
        WidgetCallback callback = new WidgetCallback(abstractWidgetScreen, baseRoomViewModel, widgetSettings, widgetLanguageList);
        // Registered against the screen's lifecycle owner
        abstractWidgetScreen.requireActivity().getOnBackPressedDispatcher().addCallback(abstractWidgetScreen.getViewLifecycleOwner(), callback);
        return callback;
    }
}
