/*
 * Tracks the image request bound to one view and reacts to that view's attach and detach events.
 * Each started request records a UUID and its Job, and a restart on reattach reuses the current
 * UUID when requested on the main thread. setRequestDelegate either consumes the restart flag or
 * cancels the outstanding targetJob before swapping delegates. The tracker also stores bitmaps
 * under arbitrary tags.
 */
package app.core;

import coil.request.ImageResult.Metadata;
import androidx.collection.SimpleArrayMap;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import android.graphics.Bitmap;
import android.view.View;

import coil.memory.ViewTargetRequestDelegate;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.JobKt;

public final class ViewRequestTracker implements View.OnAttachStateChangeListener {
    /**
     * True until the first attach after a delegate is installed; that attach is skipped, so only
     * later reattachments restart the request.
     */
    public boolean isFirstAttach = true;
    /**
     * Set when a reattach restarts the request, and cleared by the next setRequestDelegate, which
     * then leaves targetJob running.
     */
    public boolean isRestart;
    @Nullable
    public ViewTargetRequestDelegate requestDelegate;
    @Nullable
    public volatile UUID requestId;
    @Nullable
    public volatile Job requestJob;
    @Nullable
    public volatile Metadata target;
    @Nullable
    public volatile Job targetJob;
    @NotNull
    public final SimpleArrayMap<Object, Bitmap> tagBitmaps = new SimpleArrayMap<>();

    @NotNull
    public final UUID newRequestId() {
        UUID currentId = this.requestId;
        // On a main-thread restart the current id is kept, so the restarted request carries the
        // same identity; every other case gets a fresh random UUID.
        if (currentId != null && this.isRestart && Utils.isMainThread()) {
            return currentId;
        }
        UUID randomUUID = UUID.randomUUID();
        Intrinsics.checkNotNullExpressionValue(randomUUID, "randomUUID()");
        return randomUUID;
    }

    @Nullable
    public final Bitmap setTaggedBitmap(@NotNull Object tag, @Nullable Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // A null bitmap removes the tag; either way the bitmap previously held for the tag, or
        // null, is returned.
        return bitmap != null ? this.tagBitmaps.put(tag, bitmap) : this.tagBitmaps.remove(tag);
    }

    public final void setRequestDelegate(@Nullable ViewTargetRequestDelegate delegate) {
        // A restarted request keeps its job; otherwise the previous one is cancelled.
        if (this.isRestart) {
            this.isRestart = false;
        } else {
            Job job = this.targetJob;
            if (job != null) {
                JobKt.cancel(job, null, 1, null);
            }
            this.targetJob = null;
        }
        ViewTargetRequestDelegate previous = this.requestDelegate;
        if (previous != null) {
            previous.h();
        }
        this.requestDelegate = delegate;
        this.isFirstAttach = true;
    }

    @NotNull
    public final UUID startRequest(@NotNull Job job) {
        Intrinsics.checkNotNullParameter(job, "job");
        UUID newRequestId = newRequestId();
        this.requestId = newRequestId;
        this.requestJob = job;
        return newRequestId;
    }

    public final void setTarget(@Nullable Metadata metadata) {
        this.target = metadata;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (!this.isFirstAttach) {
            ViewTargetRequestDelegate delegate = this.requestDelegate;
            if (delegate != null) {
                this.isRestart = true;
                delegate.j();
                return;
            }
            return;
        }
        this.isFirstAttach = false;
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clearing isFirstAttach here makes the next attach count as a reattachment, which
        // restarts the request.
        this.isFirstAttach = false;
        ViewTargetRequestDelegate delegate = this.requestDelegate;
        if (delegate != null) {
            delegate.h();
        }
    }
}
