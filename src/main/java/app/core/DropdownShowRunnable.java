/*
 * Reads whether an AutoCompleteTextView's dropdown is currently showing and hands that state to
 * the owning listener's helper, first storing it and then applying it, in that order.
 */
package app.core;

import android.widget.AutoCompleteTextView;

public class DropdownShowRunnable implements Runnable {

    public final DropdownPopupListener owner;
    public final AutoCompleteTextView popupView;

    public DropdownShowRunnable(
            DropdownPopupListener listener, AutoCompleteTextView autoCompleteTextView) {
        this.owner = listener;
        this.popupView = autoCompleteTextView;
    }

    @Override
    public void run() {
        boolean isPopupShowing = popupView.isPopupShowing();
        ExposedDropdownHelper.setPopupShowing(owner.helper, isPopupShowing);
        ExposedDropdownHelper.applyPopupShowing(owner.helper, isPopupShowing);
    }
}
