/*
 * Attaches a language picker to an interpreter screen's in and out language buttons. The work is
 * done by constructing a LanguagePickerController with the buttons, picker, fragment, view model
 * and the three callbacks. The controller is neither stored nor returned, so any effect of bind
 * comes from that constructor.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;

import org.jetbrains.annotations.NotNull;

public abstract class LanguagePickerBinder {

    public static final void bind(
            @NotNull FragmentInterpreter fragmentInterpreter,
            @NotNull TextView btnInLanguage,
            @NotNull TextView btnOutLanguage,
            @NotNull WidgetLanguageList picker,
            @NotNull VmInterpreter vm,
            @NotNull Function1<? super Language, Unit> onIncomingLangSelected,
            @NotNull Function1<? super Language, Unit> onOutgoingLangSelected,
            @NotNull Function0<Unit> onPickerShown
    ) {
        // Each null argument throws, naming the parameter; fragmentInterpreter is checked as the
        // receiver "<this>". Note that it is passed fourth to the controller, after the picker.
        Intrinsics.checkNotNullParameter(fragmentInterpreter, "<this>");
        Intrinsics.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Intrinsics.checkNotNullParameter(btnOutLanguage, "btnOutLanguage");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onIncomingLangSelected, "onIncomingLangSelected");
        Intrinsics.checkNotNullParameter(onOutgoingLangSelected, "onOutgoingLangSelected");
        Intrinsics.checkNotNullParameter(onPickerShown, "onPickerShown");

        // Creating the LanguagePickerController with the appropriate parameters
        new LanguagePickerController(
                btnInLanguage,
                btnOutLanguage,
                picker,
                fragmentInterpreter,
                vm,
                onIncomingLangSelected,
                onOutgoingLangSelected,
                onPickerShown
        );
    }
}
