package app.core;

import android.widget.TextView;

import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;

import org.jetbrains.annotations.NotNull;

public abstract class LanguagePickerBinder {

    /**
     * The controller argument order differs from this method's parameter order: the fragment comes
     * after the picker. The controller is not stored here, so it survives only through references
     * it creates itself.
     */
    public static final void bind(
            @NotNull FragmentInterpreter fragmentInterpreter,
            @NotNull TextView btnInLanguage,
            @NotNull TextView btnOutLanguage,
            @NotNull WidgetLanguageList picker,
            @NotNull VmInterpreter vm,
            @NotNull ThemeListener<? super Language, cd5> onIncomingLangSelected,
            @NotNull ThemeListener<? super Language, cd5> onOutgoingLangSelected,
            @NotNull ClickFunction<cd5> onPickerShown
    ) {
        // Every argument is checked before anything is built. "<this>" names the fragment
        // receiver.
        ConversationHelper.requireArgument(fragmentInterpreter, "<this>");
        ConversationHelper.requireArgument(btnInLanguage, "btnInLanguage");
        ConversationHelper.requireArgument(btnOutLanguage, "btnOutLanguage");
        ConversationHelper.requireArgument(picker, "picker");
        ConversationHelper.requireArgument(vm, "vm");
        ConversationHelper.requireArgument(onIncomingLangSelected, "onIncomingLangSelected");
        ConversationHelper.requireArgument(onOutgoingLangSelected, "onOutgoingLangSelected");
        ConversationHelper.requireArgument(onPickerShown, "onPickerShown");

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
