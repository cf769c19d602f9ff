/*
 * Static helper that wires a widget screen's language button, language list widget and language
 * view model together by constructing a LanguageButtonController. Every argument, the screen
 * included, is checked for null first. The chosen language is reported through the onLangSelected
 * function.
 */
package app.core;

import android.widget.TextView;

import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class LanguagePickerBindingKt {

    public static final void bindLanguagePicker(@NotNull AbstractWidgetScreen abstractWidgetScreen, @NotNull TextView btnInLanguage, @NotNull WidgetLanguageList picker, @NotNull LanguageSelectViewModel vm, @NotNull Function1<? super Language, Unit> onLangSelected) {
        Intrinsics.checkNotNullParameter(abstractWidgetScreen, "<this>");
        Intrinsics.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onLangSelected, "onLangSelected");
        // The new controller is neither stored nor returned, so this call has an effect only
        // through whatever the controller's constructor sets up.
        new LanguageButtonController(btnInLanguage, picker, abstractWidgetScreen, vm, onLangSelected);
    }
}
