/*
 * Scrolls a ListView by a pixel distance, using scrollListBy on API 19 and above.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public abstract class ListViewScroller {
    public static void scrollBy(ListView listView, int i) {
        if (Build.VERSION.SDK_INT >= 19) {
            listView.scrollListBy(i);
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (firstVisiblePosition != -1) {
            View childAt = listView.getChildAt(0);
            if (childAt != null) {
                // Older versions re-anchor the first visible row at its current top minus the
                // distance; for example, top -10 and i 30 place that row at -40.
                listView.setSelectionFromTop(firstVisiblePosition, childAt.getTop() - i);
            }
        }
    }
}
