/*
 * Fragment base that keeps selection-change listeners in insertion order; adding a listener
 * already present returns false and changes nothing.
 */
package app.core;

import com.google.android.material.datepicker.OnSelectionChangedListener;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListeningFragment<S> extends Fragment {

    public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();

    public boolean addOnSelectionChangedListener(OnSelectionChangedListener<S> listener) {
        return listeners.add(listener);
    }

    public void clearOnSelectionChangedListeners() {
        listeners.clear();
    }

}
