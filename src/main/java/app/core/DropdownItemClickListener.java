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
        if (position < 0) {
            selectedItem = DropdownAutoCompleteTextView.getPopup(owner).getSelectedItem();
        } else {
            selectedItem = owner.getAdapter().getItem(position);
        }
        DropdownAutoCompleteTextView.applySelection(owner, selectedItem);

        AdapterView.OnItemClickListener userListener = owner.getOnItemClickListener();
        if (userListener != null) {
            if (view == null || position < 0) {
                view = DropdownAutoCompleteTextView.getPopup(owner).getSelectedView();
                position = DropdownAutoCompleteTextView.getPopup(owner).getSelectedItemPosition();
                id = DropdownAutoCompleteTextView.getPopup(owner).getSelectedItemId();
            }
            userListener.onItemClick(DropdownAutoCompleteTextView.getPopup(owner).getListView(), view, position, id);
        }
        DropdownAutoCompleteTextView.getPopup(owner).dismiss();
    }
}
