/*
 * Responds to a TextInputLayout end-icon change. When the previous icon value was 2 and the layout
 * has an edit text, it posts a TextWatcherRemover for that edit text. It also clears the focus
 * listener, but only if that listener is the one EditTextOwner.g returns for the helper.
 */
package app.core;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class DropdownFocusListener implements TextInputLayout.OnEndIconChangedListener {
   public final EditTextOwner dropdownHelper;

   public DropdownFocusListener(EditTextOwner helper) {
      this.dropdownHelper = helper;
   }

   @Override
   public void a(TextInputLayout layout, int previousIcon) {
      EditText editText = layout.getEditText();
      if (editText != null && previousIcon == 2) {
         editText.post(new TextWatcherRemover(this, editText));
         // The identity check leaves any focus listener set by other code in place.
         if (editText.getOnFocusChangeListener() == EditTextOwner.g(this.dropdownHelper)) {
            editText.setOnFocusChangeListener(null);
         }
      }

   }
}
