/*
 * A two-argument function given an adapter and the language picked in it. It passes the language
 * to the caller's listener, marks it selected in the adapter, and stores it on the widget as the
 * last selected language. The untyped invoke casts its arguments and returns Unit.
 */
package com.lorvotix.interprefy.main.ui.languages;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.core.Language;
import app.core.LanguageAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class LanguageSelectionHandler extends Lambda implements Function2 {
    public final Function1<Language, Unit> onLangSelected;
    public final WidgetLanguageList widgetList;

    public LanguageSelectionHandler(@NotNull Function1<? super Language, Unit> themeListener, @NotNull WidgetLanguageList widgetLanguageList) {
        super(2);
        this.onLangSelected = (Function1<Language, Unit>) themeListener;
        this.widgetList = widgetLanguageList;
    }

    @Override 
    public Object invoke(Object obj, Object obj2) {
        invoke((LanguageAdapter) obj, (Language) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull LanguageAdapter adapter, @NotNull Language language) {
        // The listener is called before the adapter and widget are updated.
        this.onLangSelected.invoke(language);
        adapter.setSelectedLanguage(language);
        this.widgetList.setLastSelectedLanguage(language);
    }
}
