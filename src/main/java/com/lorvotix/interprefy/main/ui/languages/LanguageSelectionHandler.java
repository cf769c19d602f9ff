package com.lorvotix.interprefy.main.ui.languages;

import app.core.BinaryFunction;
import app.core.FunctionBase;
import app.core.Language;
import app.core.LanguageAdapter;
import app.core.ThemeListener;
import app.core.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Two-argument callback the adapter calls with itself and the language the user picked.
 */
public final class LanguageSelectionHandler extends FunctionBase implements BinaryFunction {
    public final ThemeListener<Language, Unit> onLangSelected;
    public final WidgetLanguageList widgetList;

    public LanguageSelectionHandler(@NotNull ThemeListener<? super Language, Unit> themeListener, @NotNull WidgetLanguageList widgetLanguageList) {
        // Declares an arity of 2 to match the adapter's call.
        super(2);
        this.onLangSelected = (ThemeListener<Language, Unit>) themeListener;
        this.widgetList = widgetLanguageList;
    }

    @Override 
    public Object invoke(Object obj, Object obj2) {
        invoke((LanguageAdapter) obj, (Language) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull LanguageAdapter adapter, @NotNull Language language) {
        // The listener runs first, so during its call the widget still reports the previous last
        // selection and the adapter the previous highlight.
        this.onLangSelected.invoke(language);
        adapter.setSelectedLanguage(language);
        this.widgetList.setLastSelectedLanguage(language);
    }
}
