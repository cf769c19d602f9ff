/*
 * Touch listener that, when a finger lifts from the text view, clears the helper's popup-active
 * flag and asks the helper to show the dropdown.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView textView;
    public final ExposedDropdownHelper helper;

    public DropdownTouchListener(ExposedDropdownHelper helper, AutoCompleteTextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (ExposedDropdownHelper.isDropdownPopupActive(helper)) {
                ExposedDropdownHelper.setDropdownPopupActive(helper, false);
            }
            ExposedDropdownHelper.showAutoCompleteDropdown(helper, textView);
        }
        // Returning false leaves the event unconsumed, so the text view still gets its normal
        // touch handling.
        return false;
    }
}
