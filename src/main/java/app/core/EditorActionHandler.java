/*
 * Handles the keyboard Done action on a name field. Non-blank text is passed to sendNameSaved, and
 * the dialog is then dismissed.
 */
package app.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
  public final EditText editText;
  public final EnterNameDialogFragment presenter;

  public EditorActionHandler(EditText editText, EnterNameDialogFragment presenter) {
    this.editText = editText;
    this.presenter = presenter;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      String text = editText.getText().toString();
      if (!kotlin.text.StringsKt.isBlank(text)) {
        EnterNameDialogFragment.Companion.sendNameSaved(presenter, text);
        presenter.dismiss();
      }
    }
    // Returns false even after a save, so the action is reported as unhandled and the framework's
    // default handling still runs.
    return false;
  }
}
