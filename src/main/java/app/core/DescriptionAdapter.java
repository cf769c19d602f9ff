/*
 * RecyclerView adapter that shows StreamDescription items matched by stream id, plus three
 * adapter-wide settings (checkable, scale, visible) shared by every row. Item and setting changes
 * are announced with typed payloads so a rebind touches only the affected part of a row:
 * addOrUpdate sends the old and new description, and each setter sends its new value to every
 * position. The three-argument onBindViewHolder routes each payload to applyPayload, while a full
 * bind pairs the item with a fresh StreamUiState built from the current settings. Clicking any row
 * runs the optional onRetry callback.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class DescriptionAdapter extends RecyclerView.Adapter<StreamViewHolder> {
  @NotNull
  public final List<StreamDescription> items = new ArrayList();

  public boolean visible = true;

  public boolean checkable;

  /**
   * Starts at 0; setScale notifies only when the new value differs.
   */
  public float scale;

  /**
   * Read at click time rather than at view creation, so replacing it also affects rows already
   * created.
   */
  @Nullable
  public Function0<Unit> onRetry;

  public final void clearAll() {
    int size = items.size();
    // An empty list is left alone, so no zero-length removal is announced.
    if (size != 0) {
      items.clear();
      notifyItemRangeRemoved(0, size);
    }
  }

  @Nullable
  public final Function0<Unit> getOnRetry() {
    return onRetry;
  }

  @Nullable
  public final StreamDescription getItem(int index) {
    // Returns null for any index outside 0 until size instead of throwing.
    return kotlin.collections.CollectionsKt.getOrNull(items, index);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Replaces the item with the same id, or appends the description if no
   * item matches.
   * @param description the item to add or update.
   */
  public final void addOrUpdate(@NotNull
      StreamDescription description) {
    Intrinsics.checkNotNullParameter(description, "description");
    Iterator<StreamDescription> iterator = items.iterator();
    int indexOfFirst = -1;
    int index = 0;

    // The loop scans for the first item whose stream id equals the description's; a match exits
    // the scan with indexOfFirst set, and running out of items leaves it -1, and either way
    // control reaches the decision below and returns once. Example: ids [a, b, c] with description
    // id b replaces position 1; id d appends at position 3.
    while(true) {
      if (iterator.hasNext()) {
        // areEqual is null-safe, so two null stream ids count as a match.
        if (!Intrinsics.areEqual(iterator.next().getStreamId(),description.getStreamId())) {
          ++index;
          continue;
        }

        indexOfFirst = index;
      }

      if (indexOfFirst == -1) {
        items.add(description);
        notifyItemInserted(items.size() - 1);
      } else {
        StreamDescription streamDescription = items.get(indexOfFirst);
        items.set(indexOfFirst, description);
        // The payload keeps the replaced description so the holder can rebind by comparing old and
        // new instead of redrawing the whole row.
        notifyItemChanged(indexOfFirst, new DescriptionChangedPayload(streamDescription, description));
      }

      return;
    }
  }

  /**
   * Removes the first item with the same id, if there is one.
   * @param description the item to remove.
   */
  public final void removeItem(@NotNull
      StreamDescription description) {
    Intrinsics.checkNotNullParameter(description, "description");
    Iterator<StreamDescription> iterator = items.iterator();
    int indexOfFirst = -1;
    int index = 0;

    // Only the first match is removed; later items with the same id stay, and no match means no
    // change and no notification.
    while(iterator.hasNext()) {
      if (!Intrinsics.areEqual(iterator.next().getStreamId(), description.getStreamId())) {
        ++index;
      } else {
        indexOfFirst = index;
        break;
      }
    }

    if (indexOfFirst != -1) {
      items.remove(indexOfFirst);
      notifyItemRemoved(indexOfFirst);
    }
  }

  /**
   * Sets the callback invoked when an item view is clicked.
   * @param onRetry the click callback, or null to clear it.
   */
  public final void setOnRetry(@Nullable Function0<Unit> onRetry) {
    this.onRetry = onRetry;
  }

  public final void setScale(float scale) {
    boolean unchanged;
    // Exact float comparison: any different value triggers a notification covering every position.
    if (this.scale == scale) {
      unchanged = true;
    } else {
      unchanged = false;
    }

    if (!unchanged) {
      this.scale = scale;
      // Each row gets a ScalePayload, so it animates the name instead of rebinding fully.
      notifyItemRangeChanged(0, this.getItemCount(), new ScalePayload(scale));
    }
  }

  public final void setVisible(boolean visible) {
    if (this.visible != visible) {
      this.visible = visible;
      notifyItemRangeChanged(0, this.getItemCount(), new VisibilityPayload(visible));
    }
  }

  public final void setCheckable(boolean checkable) {
    if (this.checkable != checkable) {
      this.checkable = checkable;
      notifyItemRangeChanged(0, this.getItemCount(), new CheckablePayload(checkable));
    }
  }

  @Override
  @NotNull
  public StreamViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    StreamViewHolder holder = StreamViewHolder.Companion.create(parent);
    View itemView = holder.itemView;
    // Set once per holder; onClickRetry looks up onRetry on each click, and a null callback makes
    // the click do nothing.
    itemView.setOnClickListener(view -> onClickRetry(DescriptionAdapter.this, view));
    return holder;
  }

  public static final void onClickRetry(DescriptionAdapter this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Function0<Unit> onRetry = this$0.getOnRetry();
    if (onRetry != null) {
      onRetry.invoke();
    }
  }

  @Override
  public void onBindViewHolder(@NotNull StreamViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Full bind: the row gets its item plus a snapshot of the current settings.
    holder.bind(this.items.get(position), new StreamUiState(checkable, scale, visible));
  }

  @Override
  public void onBindViewHolder(@NotNull StreamViewHolder holder, int position, @NotNull List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    // An empty payload list means a full rebind, which the base class forwards to the two-argument
    // overload.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
    } else {
      Iterator<Object> iterator = payloads.iterator();

      while(iterator.hasNext()) {
        StreamPayload payload;
        Object next = iterator.next();
        // Objects that are not a StreamPayload become null, which applyPayload passes to the base
        // class and so to a full bind.
        if (next instanceof StreamPayload) {
          payload = (StreamPayload)next;
        } else {
          payload = null;
        }

        this.applyPayload(holder, position, payload);
      }
    }
  }

  @Override
  public boolean onFailedToRecycleView(@NotNull StreamViewHolder holder) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Returning true lets RecyclerView recycle the holder even while its view has transient state
    // such as a running animation.
    return true;
  }

  public final void applyPayload(StreamViewHolder holder, int position, StreamPayload payload) {
    // When several payloads are queued for one row, each is applied in list order.
    if (payload instanceof DescriptionChangedPayload) {
      DescriptionChangedPayload changed = (DescriptionChangedPayload)payload;
      holder.rebind(changed.getPrevious(), changed.getCurrent(), new StreamUiState(this.checkable, this.scale, this.visible));
    } else if (payload instanceof CheckablePayload) {
      // A checkable change rebinds only the video container using the current settings.
      holder.bindVideoContainer(this.items.get(position), new StreamUiState(this.checkable, this.scale, this.visible));
    } else {
      if (payload instanceof ScalePayload) {
        holder.animateNameTranslation(((ScalePayload)payload).getScale());
        return;
      }

      if (payload instanceof VisibilityPayload) {
        // A visibility change rebinds the video container and also toggles the stream name.
        holder.bindVideoContainer(this.items.get(position), new StreamUiState(this.checkable, this.scale, this.visible));
        holder.setStreamNameVisible(((VisibilityPayload)payload).isVisible());
        return;
      }

      super.onBindViewHolder(holder, position, kotlin.collections.CollectionsKt.listOf(payload));
    }
  }
}
