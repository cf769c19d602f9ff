/*
 * Supports fragment transitions over views: static helpers collect views that carry transition
 * names, and instance helpers gather visible views, map names to views, compute a view's rectangle
 * in screen coordinates and swap transition names between shared elements. The transition itself
 * is passed as a plain Object and touched only by the abstract methods, so a subclass decides
 * which transition type it accepts through canHandle and how targets, epicenters and merges work.
 * swapSharedElements hands its recorded names and view lists to a runnable scheduled through
 * PreDrawScheduler.
 */
package app.core;

import androidx.core.os.CancellationSignal;
import androidx.core.view.ViewCompat;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionHelper {
    /**
     * Appends named views found breadth first below view; only entries added during this call,
     * from index size on, are scanned, and a child is added only when it has a transition name, so
     * descent goes through named views only.
     */
    public static void gatherTransitionViews(List<View> list, View view) {
        int size = list.size();
        // A view already in the list before the call leaves the list unchanged.
        if (containsViewBefore(list, view, size)) {
            return;
        }
        if (ViewCompat.getTransitionName(view) != null) {
            list.add(view);
        }
        // Breadth-first walk over the views added from index size on
        for (int i = size; i < list.size(); i++) {
            View view2 = list.get(i);
            if (view2 instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view2;
                int childCount = viewGroup.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    // Duplicates are checked only against entries that existed before this call.
                    if (!containsViewBefore(list, childAt, size) && ViewCompat.getTransitionName(childAt) != null) {
                        list.add(childAt);
                    }
                }
            }
        }
    }

    /**
     * Compares by reference, not equals, over positions 0 to i-1; with i of 0 it returns false.
     */
    public static boolean containsViewBefore(List<View> list, View view, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (list.get(i2) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the key of the first entry in the map's iteration order whose value equals str, or
     * null when none does; str must not be null because equals is called on it.
     */
    public static String findKeyByValue(Map<String, String> map, String str) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (str.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTarget(Object obj, View view);

    public abstract void addTargetViews(Object obj, View view, ArrayList<View> views);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract Object mergeSharedTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object mergeTransitions(Object obj, Object obj2, Object obj3);

    public abstract void prepareTransition(Fragment fragment, Object obj, CancellationSignal signal, Runnable runnable);

    public abstract void removeTarget(Object obj, View view);

    public abstract void replaceTargets(Object obj, ArrayList<View> oldViews, ArrayList<View> newViews);

    public abstract void scheduleRemoveTargets(Object obj, ArrayList<View> firstViews, ArrayList<View> secondViews);

    public abstract void scheduleTransitions(Object obj, Object obj2, ArrayList<View> firstViews, Object obj3, ArrayList<View> secondViews, Object obj4, ArrayList<View> thirdViews);

    public abstract void setCallbackTargets(Object obj, View view, ArrayList<View> views);

    public abstract void setEpicenter(Object obj, View view);

    public abstract void setEpicenterRect(Object obj, Rect rect);

    public abstract void setTargets(Object obj, ArrayList<View> views);

    public abstract Object wrapTransition(Object obj);

    public void addVisibleViews(ArrayList<View> views, View view) {
        // Visibility 0 is View.VISIBLE, so invisible or gone views and their whole subtrees are
        // skipped.
        if (view.getVisibility() == 0) {
            // A plain group is replaced by its visible descendants, while a group marked as a
            // transition group is added as one unit.
            if ((view instanceof ViewGroup) && !ViewGroupHelper.isTransitionGroup((ViewGroup) view)) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    addVisibleViews(views, viewGroup.getChildAt(i));
                }
                return;
            }
            views.add(view);
        }
    }

    /**
     * A later view with the same transition name replaces the earlier map entry, and hidden
     * subtrees are not searched.
     */
    public void captureNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == 0) {
            String name = ViewCompat.getTransitionName(view);
            if (name != null) {
                map.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    captureNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Returns names in the same order as views, so names.get(i) belongs to views.get(i); a view
     * without a name records null, and every view ends up unnamed.
     */
    public ArrayList<String> captureTransitionNames(ArrayList<View> views) {
        ArrayList<String> names = new ArrayList<>();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            names.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, null);
        }
        return names;
    }

    public void getBoundsOnScreen(View view, Rect rect) {
        // A view that has not been laid out leaves rect untouched.
        if (!ViewCompat.isLaidOut(view)) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(rectF);
        rectF.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();
        // Each ancestor moves the rectangle into its parent's space: remove its scroll, apply its
        // transform, add its position. With identity matrices, a 100x50 view at (10, 20) in a
        // parent at (0, 0) scrolled down 5, whose root sits at screen (0, 0), gives (10, 15, 110,
        // 65).
        while (parent instanceof View) {
            View view2 = (View) parent;
            rectF.offset(-view2.getScrollX(), -view2.getScrollY());
            view2.getMatrix().mapRect(rectF);
            rectF.offset(view2.getLeft(), view2.getTop());
            parent = view2.getParent();
        }
        int[] location = new int[2];
        view.getRootView().getLocationOnScreen(location);
        rectF.offset(location[0], location[1]);
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    public void setNameOverridesOnPreDraw(ViewGroup viewGroup, ArrayList<View> views, Map<String, String> map) {
        PreDrawScheduler.schedule(viewGroup, new GroupNameOverrideRunnable(this, views, map));
    }

    public void setNameOverridesOnPreDrawView(View view, ArrayList<View> views, Map<String, String> map) {
        PreDrawScheduler.schedule(view, new NameOverrideRunnable(this, views, map));
    }

    /**
     * For each of the first targetViews.size() source views, records its name (null included),
     * clears it, maps it through map and gives it to the first target whose targetNames entry
     * equals the mapped name. Example: source A named hero, map {hero=detail}, targetNames
     * [detail] leaves A unnamed and target 0 named hero. sourceViews needs at least as many
     * entries as targetViews, and every non-null source name needs a key in map, or equals is
     * called on null and throws.
     */
    public void swapSharedElements(View view, ArrayList<View> sourceViews, ArrayList<View> targetViews, ArrayList<String> targetNames, Map<String, String> map) {
        int size = targetViews.size();
        ArrayList sourceNames = new ArrayList();
        int i = 0;
        while (i < size) {
            View view2 = sourceViews.get(i);
            String name = ViewCompat.getTransitionName(view2);
            sourceNames.add(name);
            if (name != null) {
                ViewCompat.setTransitionName(view2, null);
                String mappedName = map.get(name);
                int i2 = 0;
                while (true) {
                    if (i2 < size) {
                        if (mappedName.equals(targetNames.get(i2))) {
                            ViewCompat.setTransitionName(targetViews.get(i2), name);
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
            }
            i++;
        }
        PreDrawScheduler.schedule(view, new TransitionNameRunnable(this, size, targetViews, targetNames, sourceViews, sourceNames));
    }
}
