/*
 * Connects a ViewPager2 of stream descriptions to its adapter, page indicator and retry handling.
 * The constructor wires up the page callback, the adapter and the indicator. Later calls add,
 * remove or clear descriptions, pass the progress, active and visible values on to the adapter,
 * and move or lock paging on the pager.
 */
package app.core;

import me.relex.circleindicator.CircleIndicator3;
import androidx.viewpager2.widget.ViewPager2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPagerController {
    @NotNull
    public final VideoItemHandler container;
    @NotNull
    public final StreamListener viewModel;
    @NotNull
    public final ViewPager2 videoList;
    @NotNull
    public final DescriptionAdapter adapter;
    public boolean active;
    public float progress;
    public boolean visible;

    public VideoPagerController(@NotNull VideoItemHandler container,
                                @NotNull StreamListener viewModel,
                                @NotNull ViewPager2 videoList,
                                @NotNull CircleIndicator3 pageIndicator) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(videoList, "videoList");
        Intrinsics.checkNotNullParameter(pageIndicator, "pageIndicator");

        this.container = container;
        this.viewModel = viewModel;
        this.videoList = videoList;
        adapter = new DescriptionAdapter();

        active = true;

        videoList.registerOnPageChangeCallback(new VideoPageChangeCallback(this));
        // Up to three pages on each side of the current one stay created off-screen.
        videoList.setOffscreenPageLimit(3);
        videoList.setAdapter(adapter);

        pageIndicator.setViewPager(videoList);

        // The indicator also observes adapter changes, so its dots follow descriptions as they are
        // added or removed.
        adapter.registerAdapterDataObserver(pageIndicator.getAdapterDataObserver());

        adapter.setOnRetry(new VideoItemClickedReference(container));
    }

    public final void resetAdapter() {
        adapter.clearAll();
    }

    @Nullable
    public final StreamDescription getCurrentDescription() {
        // Reads the adapter item at the pager's current index; the return may be null.
        return adapter.getItem(videoList.getCurrentItem());
    }

    public final void addDescription(@NotNull StreamDescription description) {
        Intrinsics.checkNotNullParameter(description, "description");

        adapter.addOrUpdate(description);
    }

    public final void removeDescription(@NotNull StreamDescription description) {
        Intrinsics.checkNotNullParameter(description, "description");
        adapter.removeItem(description);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        adapter.setScale(progress);
    }

    /**
     * The adapter is told only when the flag actually changes. Since active starts as true, an
     * initial setActive(true) does nothing.
     */
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            adapter.setVisible(active);
        }
    }

    /**
     * Unlike setActive, this passes every call on to the adapter, even when the value is
     * unchanged.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        adapter.setCheckable(visible);
    }

    /** Room below the pages for the controls shown over them (fullscreen). */
    public final void setBottomOffset(float offset) {
        // Only the bottom padding changes, and the offset is truncated to whole pixels, so 48.7
        // becomes 48.
        videoList.setPadding(videoList.getPaddingLeft(), videoList.getPaddingTop(), videoList.getPaddingRight(), (int) offset);
    }

    /** Moves to the next stream's page, from the last back to the first. */
    public final void showNextStream() {
        // Does nothing with zero or one item. With three items on page 2, the next page is (2+1) %
        // 3 = 0.
        int count = adapter.getItemCount();
        if (count > 1) {
            videoList.setCurrentItem((videoList.getCurrentItem() + 1) % count);
        }
    }

    /**
     * Disabling user input stops swiping, while setCurrentItem, as used by showNextStream, still
     * works.
     */
    public final void setSwipeEnabled(boolean enabled) {
        videoList.setUserInputEnabled(enabled);
    }
}
