/*
 * When an edit text is attached to the layout, this makes the end icon visible and checkable, sets
 * the checked state to the negation of zp2.e for the owner, and re-registers the owner's text
 * watcher.
 */
package app.core;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconCheckListener implements TextInputLayout.OnEditTextAttachedListener {
    public final zp2 owner;

    public EndIconCheckListener(zp2 title) {
        this.owner = title;
    }

    public void a(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();
        textInputLayout.setEndIconVisible(true);
        textInputLayout.setEndIconCheckable(true);
        this.owner.c.setChecked(!zp2.e(this.owner));
        // Removing the watcher before adding it keeps a repeated attach from registering the same
        // watcher twice.
        editText.removeTextChangedListener(zp2.f(this.owner));
        editText.addTextChangedListener(zp2.f(this.owner));
    }
}
