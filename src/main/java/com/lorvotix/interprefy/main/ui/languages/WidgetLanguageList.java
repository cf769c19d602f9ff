/*
 * A vertical layout that inflates a toolbar and a RecyclerView and shows a selectable list of
 * languages. Each show method goes through populateList, which builds a new LanguageAdapter from
 * the list, a mark (none, in-language or out-language) and a LanguageSelectionHandler that sends
 * each pick to the caller's listener and stores it in lastSelectedLanguage. populateList clears
 * lastSelectedLanguage, so after a show call it stays null until the user picks a language. The
 * toolbar back button calls onCancelClicked if one is set, and window insets pad the toolbar top
 * and the list bottom.
 */
package com.lorvotix.interprefy.main.ui.languages;

import kotlin.jvm.functions.Function0;
import app.core.IdResources;
import app.core.InLanguageMark;
import app.core.Language;
import app.core.LanguageAdapter;
import app.core.LanguageMark;
import com.lorvotix.interprefy.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.core.NoLanguageMark;
import app.core.OutLanguageMark;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetLanguageList extends LinearLayout {
    @NotNull
    public final RecyclerView languageRecyclerView;
    @Nullable
    public Language lastSelectedLanguage;
    @Nullable
    public Function0<Unit> onCancelClicked;
    @NotNull
    public final TextView titleView;

    public WidgetLanguageList(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        // With this as the parent the layout is attached to this widget and the widget itself is
        // returned, so root and this are the same view.
        View root = View.inflate(context, R.layout.widget_language_selection, this);
        View recyclerViewRoot = root.findViewById(IdResources.rvLanguages);
        this.languageRecyclerView = (RecyclerView) recyclerViewRoot;
        this.languageRecyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, drawing a divider between rows.
        this.languageRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        root.findViewById(IdResources.btnToolbarBack).setOnClickListener(v -> onToolbarBackClicked(this, v));
        ViewGroup toolbar = (ViewGroup) root.findViewById(IdResources.languageListToolbar);
        // The toolbar is captured here so the insets callback can pad it without looking it up
        // again.
        root.setOnApplyWindowInsetsListener((v, insets) -> onApplyInsets(toolbar, this, v, insets));
        View findViewById = toolbar.findViewById(IdResources.tvToolbarTitle);
        this.titleView = (TextView) findViewById;
    }

    public static final void onToolbarBackClicked(WidgetLanguageList widget, View view) {
        Function0<Unit> cancelCallback = widget.onCancelClicked;
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
    }

    public static final WindowInsets onApplyInsets(ViewGroup toolbar, WidgetLanguageList widget, View v, WindowInsets insets) {
        // Padding is replaced rather than added to, so repeated inset passes do not build up; a
        // top inset of 24 gives the toolbar a top padding of 24.
        toolbar.setPadding(toolbar.getPaddingLeft(), insets.getSystemWindowInsetTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        RecyclerView recyclerView = widget.languageRecyclerView;
        // Only the bottom padding changes, taking the bottom system inset so the last rows can
        // scroll clear of it.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), widget.languageRecyclerView.getPaddingTop(), widget.languageRecyclerView.getPaddingRight(), insets.getSystemWindowInsetBottom());
        // The insets are returned as received, without being consumed.
        return insets;
    }

    public final void populateList(@NotNull List<Language> list, @NotNull Language language, @NotNull LanguageMark markedLanguage, @NotNull Function1<? super Language, Unit> themeListener) {
        // Cleared so a pick from an earlier list is not reported for this one.
        this.lastSelectedLanguage = null;
        // Setting a new adapter replaces the previous list and its handler completely.
        LanguageAdapter adapter = new LanguageAdapter(list, markedLanguage, new LanguageSelectionHandler(themeListener, this));
        adapter.setSelectedLanguage(language);
        this.languageRecyclerView.setAdapter(adapter);
    }

    @Nullable
    public final Language getLastSelectedLanguage() {
        return this.lastSelectedLanguage;
    }

    @Nullable
    public final Function0<Unit> getOnCancelClicked() {
        return this.onCancelClicked;
    }

    @NotNull
    public final String getTitle() {
        CharSequence text = this.titleView.getText();
        String str = null;
        if (text != null) {
            str = text.toString();
        }
        // A null title text comes back as an empty string.
        return str != null ? str : "";
    }

    public final void setLastSelectedLanguage(@Nullable Language language) {
        this.lastSelectedLanguage = language;
    }

    public final void setOnCancelClicked(@Nullable Function0<Unit> clickFunction) {
        this.onCancelClicked = clickFunction;
    }

    public final void setTitle(@NotNull String str) {
        this.titleView.setText(str);
    }

    public final void showLanguageList(@NotNull List<Language> list, @NotNull Language language, @NotNull Function1<? super Language, Unit> themeListener) {
        // NoLanguageMark shows the list with no language marked.
        populateList(list, language, NoLanguageMark.INSTANCE, themeListener);
    }

    public final void showLanguageListWithInLanguage(@NotNull List<Language> languages, @NotNull Language initialSelection, @NotNull Language language, @NotNull Function1<? super Language, Unit> themeListener) {
        populateList(languages, initialSelection, new InLanguageMark(language), themeListener);
    }

    public final void showLanguageListWithOutLanguage(@NotNull List<Language> languages, @NotNull Language initialSelection, @NotNull Language outLanguage, @NotNull Function1<? super Language, Unit> themeListener) {
        populateList(languages, initialSelection, new OutLanguageMark(outLanguage), themeListener);
    }
}
