/*
 * Fans fragment lifecycle events out to registered callbacks. Each dispatch method first forwards
 * the same event to the dispatcher of the parent fragment's manager, with fromParent set to true.
 * That call recurses in the same way, so the outermost manager's listeners run first and this
 * manager's listeners run last. A listener registered as non-recursive hears only events about
 * fragments of its own manager. A recursive one also hears events bubbled up from descendant
 * managers. Listeners live in a CopyOnWriteArrayList, so each dispatch iterates a snapshot while
 * register and unregister change the list.
 */
package app.core;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleDispatcher {
    public final FragmentManager fragmentManager;
    /**
     * Each SettingsPair holds a callback (config) and its recursive flag (enabled). Dispatch
     * follows registration order, and nothing stops the same callback from being added twice.
     */
    public final CopyOnWriteArrayList<SettingsPair> listeners = new CopyOnWriteArrayList<>();

    public FragmentLifecycleDispatcher(FragmentManager manager) {
        fragmentManager = manager;
    }

    /**
     * Pre-attach event, carrying the saved-state Bundle. Example: fragment F sits in child manager
     * C, whose parent fragment lives in manager P. C calls P's dispatcher with fromParent true, so
     * only P's recursive listeners run. Then, if the original call passed false, all of C's
     * listeners run.
     */
    public void dispatchOnPreAttached(Fragment fragment, Bundle bundle, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            // The parent's dispatcher repeats this step with its own parent, so the event reaches
            // every ancestor manager before any listener of this one is called.
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPreAttached(fragment, bundle, true);
        }
        // The CopyOnWriteArrayList iterator works on a snapshot, so listeners added or removed
        // during this pass do not change who is called in it.
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                // When fromParent is false, the fragment belongs to this manager and every
                // listener is called. When it is true, the event came from a descendant and only
                // listeners registered as recursive are called.
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentPreAttached(this.fragmentManager, fragment, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Attach event. Listeners receive this manager's host context instead of a Bundle.
     */
    public void dispatchOnAttached(Fragment fragment, boolean fromParent) {
        // getHost() is dereferenced directly, so the manager must have a host when this is called.
        // Each level reads its own host's context.
        Context context = this.fragmentManager.getHost().getContext();
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnAttached(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentAttached(this.fragmentManager, fragment, context);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Pre-create event, carrying the saved-state Bundle. The same Bundle object is passed to every
     * level of the chain.
     */
    public void dispatchOnPreCreated(Fragment fragment, Bundle bundle, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPreCreated(fragment, bundle, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentPreCreated(this.fragmentManager, fragment, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Create event. Unlike the pre-create step, listeners receive no Bundle here.
     */
    public void dispatchOnCreated(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnCreated(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentCreated(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Activity-created event. It uses the same bubbling and recursive filter and invokes
     * onFragmentActivityCreated.
     */
    public void dispatchOnActivityCreated(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnActivityCreated(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentActivityCreated(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Start event. Ancestor managers' recursive listeners run before this manager's listeners.
     */
    public void dispatchOnStarted(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnStarted(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentStarted(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Pre-resume event. Like the attach step, it passes the host context, read from this manager's
     * host before forwarding to the parent.
     */
    public void dispatchOnPreResumed(Fragment fragment, boolean fromParent) {
        // A null host here throws before any listener, at any level, is called.
        Context context = this.fragmentManager.getHost().getContext();
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPreResumed(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentPreResumed(this.fragmentManager, fragment, context);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Save-state event. The same Bundle instance reaches listeners at every level, so data written
     * by an ancestor-level listener is visible to listeners called after it.
     */
    public void dispatchOnSaveInstanceState(Fragment fragment, Bundle bundle, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnSaveInstanceState(fragment, bundle, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentSaveInstanceState(this.fragmentManager, fragment, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Resume event, with no extra arguments beyond the manager and fragment.
     */
    public void dispatchOnResumed(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnResumed(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentResumed(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Pause event. This variant carries a Bundle and passes it unchanged to onFragmentPaused at
     * every level.
     */
    public void dispatchOnPaused(Fragment fragment, Bundle bundle, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPaused(fragment, bundle, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentPaused(this.fragmentManager, fragment, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Stop event. It uses the same bubbling order and recursive filter as the other dispatch
     * methods.
     */
    public void dispatchOnStopped(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnStopped(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentStopped(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Destroy event. The fragment itself is passed up the chain, not the parent fragment.
     */
    public void dispatchOnDestroyed(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnDestroyed(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentDestroyed(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * View-created event. The created View and the Bundle travel unchanged up the chain and to
     * each listener.
     */
    public void dispatchOnViewCreated(Fragment fragment, View v, Bundle bundle, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnViewCreated(fragment, v, bundle, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentViewCreated(this.fragmentManager, fragment, v, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Detach event, the last of the dispatched lifecycle steps in this class.
     */
    public void dispatchOnDetached(Fragment fragment, boolean fromParent) {
        Fragment parentFragment = this.fragmentManager.getParent();
        if (parentFragment != null) {
            parentFragment.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnDetached(fragment, true);
        }
        Iterator<SettingsPair> iterator = this.listeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SettingsPair pair = iterator.next();
                if (!fromParent || pair.enabled) {
                    pair.config.onFragmentDetached(this.fragmentManager, fragment);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Appends without checking for duplicates. recursive decides whether events bubbled up from
     * child managers reach this listener.
     */
    public void register(FragmentLifecycleCallbacks listener, boolean recursive) {
        this.listeners.add(new SettingsPair(listener, recursive));
    }

    /**
     * Removes only the first entry whose callback matches, so a listener registered twice is still
     * registered once afterwards. An unknown listener leaves the list unchanged.
     */
    public void unregister(FragmentLifecycleCallbacks listener) {
        // Within this class only unregister removes entries, and it holds this lock, while
        // register only appends. So index i still names the matched entry when it is removed.
        synchronized (this.listeners) {
            int i = 0;
            int N = this.listeners.size();
            while (true) {
                if (i < N) {
                    // The comparison is by reference, so an equal but different callback object is
                    // not removed.
                    if (this.listeners.get(i).config == listener) {
                        this.listeners.remove(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }
}
