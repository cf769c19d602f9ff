/*
 * Scroll listener that forwards the RecyclerView's absolute horizontal and vertical scroll offsets
 * to a ScrollTracker after each scroll.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    public final ScrollTracker listener;

    public ScrollOffsetListener(ScrollTracker tracker) {
        this.listener = tracker;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.u
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Ignores dx and dy and reports total offsets, so the tracker gets position rather than
        // per-event deltas.
        this.listener.updateScrollOffset(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
    }
}
