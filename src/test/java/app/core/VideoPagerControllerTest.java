/*
 * Builds a ViewPager2 and a circle indicator in a Robolectric activity, wraps them in a
 * VideoPagerController and drives it with StreamDescription values. The first test adds two
 * streams, adds one of them again with changed fields, and removes both, checking the adapter's
 * item count and the current description. The second test records the positions the adapter
 * reports as inserted.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pager of the other participants' streams: a stream shows as a page; a stream reported
 * again replaces its page, and a dropped one leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPagerControllerTest {

    @Test
    public void showsUpdatesAndDropsTheParticipantsStreams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is set before the pager and indicator are created from this
        // activity, so they are built against it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        FrameLayout root = new FrameLayout(activity);
        ViewPager2 pager = new ViewPager2(activity);
        CircleIndicator3 indicator = new CircleIndicator3(activity);
        root.addView(pager, new FrameLayout.LayoutParams(400, 400));
        root.addView(indicator);
        activity.setContentView(root);
        // The callback and the listener do nothing; the test reads the controller and the adapter
        // instead.
        VideoPagerController controller = new VideoPagerController(() -> { }, new StreamListener() { }, pager, indicator);

        View video = new View(activity);
        StreamDescription panelist = new StreamDescription("st-1", "spk-room", "Panelist", true, true, video, false, true);
        controller.addDescription(panelist);
        controller.addDescription(new StreamDescription("st-2", "spk-room", "Host", true, false, new View(activity), false, true));
        // Same stream id with only the fifth argument now false, which is read back below as
        // hasVideo. The page is replaced rather than added, so the count stays 2.
        controller.addDescription(panelist.copy("st-1", "spk-room", "Panelist", true, false, video, false, true));

        assertEquals(2, pager.getAdapter().getItemCount());
        // The first stream stays the current page after its replacement; assertSame compares the
        // very id string that was passed in.
        assertSame(panelist.getStreamId(), controller.getCurrentDescription().getStreamId());
        assertEquals(false, controller.getCurrentDescription().getHasVideo());

        controller.removeDescription(panelist);
        // Removal works with a newly built description whose fields match the one added, and it
        // still empties the pager.
        controller.removeDescription(new StreamDescription("st-2", "spk-room", "Host", true, false, new View(activity), false, true));
        assertEquals(0, pager.getAdapter().getItemCount());
        // With no pages, the controller has no current description.
        assertNull(controller.getCurrentDescription());
    }

    /** A new stream's page is reported inserted at its own position. */
    @Test
    public void reportsEachNewPageAtItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        ViewPager2 pager = new ViewPager2(activity);
        VideoPagerController controller = new VideoPagerController(() -> { }, new StreamListener() { }, pager, new CircleIndicator3(activity));
        List<Integer> inserted = new ArrayList<>();
        // Only insert notifications are recorded, so a full data-set change (onChanged) would
        // leave the list empty and fail the check.
        pager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });

        controller.addDescription(new StreamDescription("st-1", "spk-room", "Panelist", true, true, new View(activity), false, true));
        controller.addDescription(new StreamDescription("st-2", "spk-room", "Host", true, false, new View(activity), false, true));

        // The two additions are reported as single inserts at 0 and then 1, each at the new page's
        // own index.
        assertEquals(Arrays.asList(0, 1), inserted);
    }
}
