/*
 * Orders items by their bounding rectangles, which the tp provider writes into two reused Rect
 * fields. Items are compared by top first, then left, then bottom, then right. With rtl set, the
 * horizontal comparisons are reversed, so the item further right sorts first.
 */
package app.core;

import android.graphics.Rect;

import java.util.Comparator;

public class RectOrderComparator<T> implements Comparator<T> {
    /**
     * Both Rects are overwritten on every compare call, so one comparator shared by concurrent
     * sorts would mix their values.
     */
    public final Rect firstRect = new Rect();
    public final boolean rtl;
    public final tp<T> rectProvider;
    public final Rect secondRect = new Rect();

    public RectOrderComparator(boolean z, tp<T> tpVar) {
        this.rtl = z;
        this.rectProvider = tpVar;
    }

    public int compare(T t, T t2) {
        Rect rect = this.firstRect;
        Rect rect2 = this.secondRect;
        this.rectProvider.a(t, rect);
        this.rectProvider.a(t2, rect2);
        int i = rect.top;
        int i2 = rect2.top;
        if (i < i2) {
            return -1;
        }
        if (i > i2) {
            return 1;
        }
        int i3 = rect.left;
        int i4 = rect2.left;
        if (i3 < i4) {
            // Example: with equal tops and lefts 10 and 20, the first item sorts earlier (-1)
            // without rtl and later (1) with rtl.
            return this.rtl ? 1 : -1;
        } else {
            if (i3 > i4) {
                return this.rtl ? -1 : 1;
            } else {
                i = rect.bottom;
                i2 = rect2.bottom;
                if (i < i2) {
                    return -1;
                }
                if (i > i2) {
                    return 1;
                }
                // Right decides only when top, left and bottom all tie; fully equal rects return
                // 0.
                i = rect.right;
                i2 = rect2.right;
                if (i < i2) {
                    return this.rtl ? 1 : -1;
                } else {
                    if (i > i2) {
                        return this.rtl ? -1 : 1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }
}
