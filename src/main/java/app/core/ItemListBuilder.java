/*
 * Protobuf-lite builder for ItemListMessage. Reads go straight to the message instance being
 * built. Each mutating method first calls copyOnWrite when needsCopy is set, then delegates to a
 * static ItemListMessage mutator and returns this for chaining.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.List;

public final class ItemListBuilder extends Builder<ItemListMessage, ItemListBuilder> implements ConnectionSession {
    public ItemListBuilder(BuilderParams params) {
        super(ItemListMessage.getDefaultInstance());
    }

    public final ItemListBuilder clearItems() {
        // When needsCopy is true, the instance may still be shared with a message that build
        // already returned; copying first keeps that message unchanged.
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ItemListMessage.clearItems((ItemListMessage) this.instance);
        return this;
    }

    public final int getItemCount() {
        return ((ItemListMessage) this.instance).getItemCount();
    }

    public final ConfigMessage getItem(int i) {
        return ((ItemListMessage) this.instance).getItem(i);
    }

    public final ItemListBuilder setItem(int i, ConfigMessageBuilder builder) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        ItemListMessage.setItem((ItemListMessage) this.instance, i, (ConfigMessage) ((GeneratedMessageLite) builder.build()));
        return this;
    }

    public final List<ItemEntry> getItemsList() {
        // The wrapper gives callers a read-only view of the current list.
        return Collections.unmodifiableList(((ItemListMessage) this.instance).getItemsList());
    }

    public ItemListBuilder() {
        super(ItemListMessage.getDefaultInstance());
    }
}
