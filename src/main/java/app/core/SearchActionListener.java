/*
 * Editor action listener that, on the keyboard Done action, presses the host's submit button if
 * that button is enabled.
 */
package app.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchActionListener implements TextView.OnEditorActionListener {
  public final EditText searchField;
  public final RequestPasscodeBinding host;

  public SearchActionListener(EditText searchField, RequestPasscodeBinding host) {
    this.searchField = searchField;
    this.host = host;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      searchField.getText().toString();
      // A disabled button is not clicked, so the button's enabled state also controls whether the
      // keyboard can submit.
      if (host.submitButton.isEnabled()) {
        host.submitButton.callOnClick();
      }
    }

    // Returning false leaves the action unconsumed, so the TextView's default handling for it
    // still runs.
    return false;
  }
}
