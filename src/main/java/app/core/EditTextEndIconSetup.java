/*
 * When an EditText is attached to a TextInputLayout, shows the end icon only while the field has
 * focus and text, and makes the icon non-checkable. It also hooks the owner's focus listener and
 * text watcher to the field.
 */
package app.core;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class EditTextEndIconSetup implements TextInputLayout.OnEditTextAttachedListener {
    public final EditTextOwner owner;

    public EditTextEndIconSetup(EditTextOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        layout.setEndIconVisible(editText.hasFocus() && EditTextOwner.hasText(editText.getText()));
        layout.setEndIconCheckable(false);
        editText.setOnFocusChangeListener(EditTextOwner.getFocusChangeListener(this.owner));
        // Removing the watcher before adding it keeps a single registration if this runs again for
        // the same field.
        editText.removeTextChangedListener(EditTextOwner.getTextWatcher(this.owner));
        editText.addTextChangedListener(EditTextOwner.getTextWatcher(this.owner));
    }
}
