/*
 * Shows a two-language list in a real activity, taps the second row and presses the toolbar back
 * button. It then checks what was reported and how the rows render. The list is passed with
 * English as both further arguments and with a callback that collects picked languages. A separate
 * cancel callback collects back presses. The main looper is idled after showing the list and again
 * after the tap, so the RecyclerView lays out and rebinds its rows before they are read.
 */
package com.lorvotix.interprefy.main.ui.languages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.Language;

import com.lorvotix.interprefy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language list shows the languages, a tap picks one and reports it, back cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetLanguageListTest {

    @Test
    public void tappedLanguageIsReportedHighlightedAndKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as the activity's content view so the RecyclerView gets laid out and its rows exist
        // as children for getChildAt.
        WidgetLanguageList widget = new WidgetLanguageList(activity, null);
        activity.setContentView(widget);
        Language english = new Language("en", "English");
        Language german = new Language("de", "German");
        List<Language> picked = new ArrayList<>();
        List<String> cancelled = new ArrayList<>();
        widget.setOnCancelClicked(() -> { cancelled.add("back"); return Unit.INSTANCE; });
        widget.showLanguageListWithInLanguage(List.of(english, german), english, english, language -> {
            picked.add(language);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        View germanRow = widget.languageRecyclerView.getChildAt(1);
        assertEquals("German", ((TextView) germanRow.findViewById(R.id.tvLanguageName)).getText().toString());
        // Row 0, English, already shows its mark before any tap, while no language counts as last
        // selected yet.
        assertEquals(View.VISIBLE, widget.languageRecyclerView.getChildAt(0).findViewById(R.id.tvLanguageMark).getVisibility());
        assertNull(widget.getLastSelectedLanguage());
        germanRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        widget.findViewById(R.id.btnToolbarBack).performClick();

        assertEquals(List.of(german), picked);
        assertEquals(german, widget.getLastSelectedLanguage());
        assertEquals(View.VISIBLE, widget.languageRecyclerView.getChildAt(1).findViewById(R.id.ivLanguageSelected).getVisibility());
        // After the tap the selected icon sits on row 1 only; row 0's icon is INVISIBLE rather
        // than GONE, and the test pins that exact value.
        assertEquals(View.INVISIBLE, widget.languageRecyclerView.getChildAt(0).findViewById(R.id.ivLanguageSelected).getVisibility());
        assertEquals(List.of("back"), cancelled);
    }
}
