/*
 * Calls the callback once when a RecyclerView comes to rest after a scroll that actually moved it;
 * state changes with no movement do not trigger it.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollIdleListener extends RecyclerView.OnScrollListener {
    /**
     * Set by any non-zero delta and cleared just before the callback, so each settle after
     * movement fires once.
     */
    public boolean scrollPending = false;
    public final ScrollSettleHandler callback;

    public ScrollIdleListener(ScrollSettleHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            this.scrollPending = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.scrollPending) {
            this.scrollPending = false;
            this.callback.onScrollSettled();
        }
    }
}
