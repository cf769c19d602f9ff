/*
 * Runnable that detaches the dropdown helper's text watcher from the stored EditText, looking the
 * watcher up through EditTextOwner when it runs.
 */
package app.core;

import android.widget.EditText;

public class TextWatcherRemover implements Runnable {

    public final DropdownFocusListener owner;

    public final EditText editText;

    public TextWatcherRemover(DropdownFocusListener dropdownFocusListener, EditText editText) {

        this.owner = dropdownFocusListener;
        this.editText = editText;

    }
    @Override
    public void run() {
        editText.removeTextChangedListener(EditTextOwner.getTextWatcher(owner.dropdownHelper));
    }
}
