/*
 * On a dropdown click, puts the chosen item's text into the owner's field, notifies the user's
 * listener if one is set, then closes the popup.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

/**
 * Helper class to handle {@link DropdownAutoCompleteTextView} on item click events properly.
 */
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final DropdownAutoCompleteTextView owner;

    public DropdownItemClickListener(DropdownAutoCompleteTextView dropdownAutoCompleteTextView) {
        this.owner = dropdownAutoCompleteTextView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object selectedItem;
        // A negative position falls back to the popup's current selection.
        if (position < 0) {
            selectedItem = owner.popup.getSelectedItem();
        } else {
            selectedItem = owner.getAdapter().getItem(position);
        }
        owner.setSelectionText(selectedItem);

        AdapterView.OnItemClickListener userListener = owner.getOnItemClickListener();
        if (userListener != null) {
            // The same fallback fills in view, position and id before the listener call, so the
            // listener receives the popup's list view together with its selected row.
            if (view == null || position < 0) {
                view = owner.popup.getSelectedView();
                position = owner.popup.getSelectedItemPosition();
                id = owner.popup.getSelectedItemId();
            }
            userListener.onItemClick(owner.popup.getListView(), view, position, id);
        }
        // The popup is dismissed after the listener returns, whether or not a listener is set.
        owner.popup.dismiss();
    }
}
