/*
 * Forwards drawable scheduling and unscheduling to an optional, swappable Drawable.Callback, and
 * does not forward invalidation. With no delegate set, every callback does nothing.
 */
package app.core;

import retrofit2.Callback;
import android.graphics.drawable.Drawable;

public class DelegatingDrawableCallback implements Drawable.Callback {
    public Drawable.Callback delegate;

    /**
     * Returns this, so the call can be chained where the callback is created.
     */
    public DelegatingDrawableCallback setDelegate(final Drawable.Callback delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * Clears the delegate and hands back the one removed, so later scheduling calls are dropped
     * until a new delegate is set.
     */
    public Drawable.Callback detachDelegate() {
        final Drawable.Callback delegate = this.delegate;
        this.delegate = null;
        return delegate;
    }

    @Override
    public void invalidateDrawable(final Drawable drawable) {
        // Invalidation is intentionally not forwarded.
    }

    @Override
    public void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long n) {
        if (this.delegate != null) {
            this.delegate.scheduleDrawable(drawable, runnable, n);
        }
    }

    @Override
    public void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
        if (this.delegate != null) {
            this.delegate.unscheduleDrawable(drawable, runnable);
        }
    }
}
