/*
 * Stores a view model store owner on a view as a tag under the view tree owner id, where tag
 * lookups can find it.
 */
package app.core;

import androidx.lifecycle.ViewModelStoreOwner;
import android.view.View;

public abstract class ViewTreeOwners {
    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner modelStoreOwner) {
        view.setTag(R.id.view_tree_view_model_store_owner, modelStoreOwner);
    }
}
