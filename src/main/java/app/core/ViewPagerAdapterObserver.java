/*
 * Keeps a CircleIndicator3 in step with its pager's adapter. Each overridden callback calls its
 * superclass version and then a(). a() compares the adapter's item count with the indicator's
 * child count and, when they differ, resets the selected position and refreshes the indicator.
 */
package app.core;

import me.relex.circleindicator.CircleIndicator3;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final CircleIndicator3 viewPager;

    public ViewPagerAdapterObserver(CircleIndicator3 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void a() {
        super.a();
        if (CircleIndicator3.getPager(this.viewPager) == null) {
            return;
        }
        RecyclerView.Adapter adapter = CircleIndicator3.getPager(this.viewPager).getAdapter();
        int itemCount;
        // A missing adapter counts as zero pages.
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }
        // Nothing to do while the indicators still match the page count.
        if (itemCount == this.viewPager.getChildCount()) {
            return;
        }
        CircleIndicator3 indicator = this.viewPager;
        // A selection still within range is replaced by the pager's current item; otherwise it
        // becomes -1. For example, selection 4 with the count dropping to 3 gives -1.
        indicator.selectedPosition = indicator.selectedPosition < itemCount ? CircleIndicator3.getPager(indicator).getCurrentItem() : -1;
        CircleIndicator3.refresh(this.viewPager);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        a();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        super.b(positionStart, itemCount);
        a();
    }

    @Override
    public void d(int positionStart, int itemCount) {
        super.d(positionStart, itemCount);
        a();
    }

    @Override
    public void e(int positionStart, int itemCount) {
        super.e(positionStart, itemCount);
        a();
    }
}
