/*
 * Protobuf-lite builder for MessageRecord records. Every mutator follows the same copy-first step
 * and then hands the change to a static MessageRecord setter on the builder's instance. Getters
 * read that instance directly. Callers chain calls and finish with build(); a message returned by
 * an earlier build() is not altered by later edits. Methods that take nested builders build them
 * at call time and store only the resulting message.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder3 extends Builder<MessageRecord, MessageBuilder3> implements ConnectionSession {
    public MessageBuilder3() {
        // Starts from the default MessageRecord, so any field not set later keeps its default
        // value.
        super(MessageRecord.getDefaultInstance());
    }

    /**
     * The token argument only selects this overload and is ignored.
     */
    public MessageBuilder3(BuilderToken token) {
        this();
    }

    public final MessageBuilder3 setCreatedAt(long value) {
        // After build(), the instance is shared with the returned message, so it is copied before
        // any write and the flag cleared; writing without the copy would change a message already
        // handed out.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setCreatedAt((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Builds itemBuilder now and stores that message, so changes made to itemBuilder after this
     * call do not reach the record.
     */
    public final MessageBuilder3 setItemBuilder(ItemBuilder itemBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setItem((MessageRecord) this.instance, (Item) ((GeneratedMessageLite) itemBuilder.build()));
        return this;
    }

    public final MessageBuilder3 setTitle(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setTitle((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Like the item setter, the child is built at this moment and later edits to childBuilder are
     * not seen.
     */
    public final MessageBuilder3 setChildBuilder(ChildBuilder childBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setChild((MessageRecord) this.instance, (Child) ((GeneratedMessageLite) childBuilder.build()));
        return this;
    }

    /**
     * Clearing also takes the copy path, so a previously built message keeps its updated value.
     */
    public final MessageBuilder3 clearUpdated() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearUpdated((MessageRecord) this.instance);
        return this;
    }

    /**
     * Builds extraBuilder now and stores the result; use setExtra when a finished Extra message is
     * already at hand.
     */
    public final MessageBuilder3 setExtraBuilder(ExtraBuilder extraBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setExtra((MessageRecord) this.instance, (Extra) ((GeneratedMessageLite) extraBuilder.build()));
        return this;
    }

    public final MessageBuilder3 setEndTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setEndTime((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Takes a finished Extra directly, so no build step occurs here.
     */
    public final MessageBuilder3 setExtra(Extra extra) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setExtra((MessageRecord) this.instance, extra);
        return this;
    }

    public final MessageBuilder3 setLabel(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setLabel((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Resets the primary field on the private copy only; records built earlier keep theirs.
     */
    public final MessageBuilder3 clearPrimary() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearPrimary((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setRegion(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setRegion((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Appends every element of the iterable to the existing items rather than replacing them.
     */
    public final MessageBuilder3 addAllItems(Iterable<? extends Item> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.addAllItems((MessageRecord) this.instance, iterable);
        return this;
    }

    /**
     * Removes all items; combine with addAllItems to replace the whole list.
     */
    public final MessageBuilder3 clearItems() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearItems((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setName(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setName((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Despite the name, the note is set to the given value through the same setter path as any
     * other text field.
     */
    public final MessageBuilder3 resetNote(String note) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setNote((MessageRecord) this.instance, note);
        return this;
    }

    public final MessageBuilder3 setEnabled(boolean value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setEnabled((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setOwner(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setOwner((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Reads need no copy because they never change the shared instance.
     */
    public final String getLabel() {
        return ((MessageRecord) this.instance).getLabel();
    }

    public final List<Item> getItemsList() {
        // Wrapped as unmodifiable, so callers cannot change the list behind the builder's
        // copy-on-write check.
        return Collections.unmodifiableList(((MessageRecord) this.instance).getItemsList());
    }

    public final MessageBuilder3 clearEnabledFlag() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearEnabledFlag((MessageRecord) this.instance);
        return this;
    }

    /**
     * Reflects items added so far, including those from addAllItems.
     */
    public final int getItemCount() {
        return ((MessageRecord) this.instance).getItemCount();
    }

    public final MessageBuilder3 setSource(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setSource((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Looks up the item at index in the current list without copying.
     */
    public final Item getItem(int index) {
        return ((MessageRecord) this.instance).getItem(index);
    }

    /**
     * Clears the source on the builder's own copy, so a setSource value stored in an earlier built
     * message stays there.
     */
    public final MessageBuilder3 clearSource() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearSource((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setStartTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setStartTime((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setKeyword(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setKeyword((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Extras are appended to those already present; call clearExtras first to start over.
     */
    public final MessageBuilder3 addAllExtras(Iterable<? extends Extra> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.addAllExtras((MessageRecord) this.instance, iterable);
        return this;
    }

    public final MessageBuilder3 clearExtras() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearExtras((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setId(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setId((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Returns the keyword from the working instance, which may not yet be built.
     */
    public final String getKeyword() {
        return ((MessageRecord) this.instance).getKeyword();
    }

    /**
     * Each boolean setter copies first like the rest, so toggling after build does not flip the
     * built message.
     */
    public final MessageBuilder3 setVisible(boolean visible) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setVisible((MessageRecord) this.instance, visible);
        return this;
    }

    /**
     * Clears visibility on the private copy after the copy-first step.
     */
    public final MessageBuilder3 clearVisible() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearVisible((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setCount(int count) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setCount((MessageRecord) this.instance, count);
        return this;
    }

    public final MessageBuilder3 setSize(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setSize((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Tags are appended in iteration order after any already stored.
     */
    public final MessageBuilder3 addAllTags(Iterable<? extends Tag> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.addAllTags((MessageRecord) this.instance, iterable);
        return this;
    }

    public final MessageBuilder3 setTag(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setTag((MessageRecord) this.instance, str);
        return this;
    }

    public final MessageBuilder3 setDeadline(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setDeadline((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Integer codes are appended to the existing list rather than replacing it.
     */
    public final MessageBuilder3 addAllCodes(Iterable<? extends Integer> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.addAllCodes((MessageRecord) this.instance, iterable);
        return this;
    }

    public final MessageBuilder3 setDescription(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setDescription((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Reads the extra at index from the working instance without copying.
     */
    public final Extra getExtra(int index) {
        return ((MessageRecord) this.instance).getExtra(index);
    }

    /**
     * Unmodifiable for the same reason as the items list: writes must go through the builder.
     */
    public final List<Extra> getExtrasList() {
        return Collections.unmodifiableList(((MessageRecord) this.instance).getExtrasList());
    }

    /**
     * Counts extras currently held, including appended ones.
     */
    public final int getExtraCount() {
        return ((MessageRecord) this.instance).getExtraCount();
    }

    public final MessageBuilder3 setPriority(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setPriority((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setVersion(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setVersion((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setHost(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setHost((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Reads the version currently held by the builder, which reflects calls not yet built.
     */
    public final long getVersion() {
        return ((MessageRecord) this.instance).getVersion();
    }

    public final MessageBuilder3 setLevel(int level) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setLevel((MessageRecord) this.instance, level);
        return this;
    }

    public final MessageBuilder3 setUpdatedAt(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setUpdatedAt((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setUrl(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setUrl((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Returns the creation time as last set on this builder.
     */
    public final long getCreatedAt() {
        return ((MessageRecord) this.instance).getCreatedAt();
    }

    public final MessageBuilder3 setMode(int mode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setMode((MessageRecord) this.instance, mode);
        return this;
    }

    public final MessageBuilder3 setTimeout(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setTimeout((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setType(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setType((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Clears the type on the builder's own copy, leaving earlier built messages as they were.
     */
    public final MessageBuilder3 clearType() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearType((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setState(int state) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setState((MessageRecord) this.instance, state);
        return this;
    }

    public final MessageBuilder3 setOffset(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setOffset((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setToken(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setToken((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Clears the token after the copy-first step so earlier built messages keep theirs.
     */
    public final MessageBuilder3 clearToken() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearToken((MessageRecord) this.instance);
        return this;
    }

    public final MessageBuilder3 setRank(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setRank((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setBytes(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setBytes((MessageRecord) this.instance, value);
        return this;
    }

    public final MessageBuilder3 setPath(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setPath((MessageRecord) this.instance, str);
        return this;
    }

    public final MessageBuilder3 setFlagOne(int flag1) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setFlag((MessageRecord) this.instance, 1);
        return this;
    }

    public final MessageBuilder3 setTotal(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setTotal((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Replaces the item at index with a message built from itemBuilder at this moment.
     */
    public final MessageBuilder3 setItemBuilderAt(int index, ItemBuilder itemBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setItemAt((MessageRecord) this.instance, index, (Item) ((GeneratedMessageLite) itemBuilder.build()));
        return this;
    }

    public final MessageBuilder3 setHash(String str) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setHash((MessageRecord) this.instance, str);
        return this;
    }

    /**
     * Replaces the extra at index with the given finished message.
     */
    public final MessageBuilder3 setExtraAt(int index, Extra extra) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setExtraAt((MessageRecord) this.instance, index, extra);
        return this;
    }

    /**
     * Returns the hash as currently held by the builder.
     */
    public final String getHash() {
        return ((MessageRecord) this.instance).getHash();
    }

    public final MessageBuilder3 setRevision(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.setRevision((MessageRecord) this.instance, value);
        return this;
    }

    /**
     * Clears the revision on the copy, pairing with setRevision for undoing a value before build.
     */
    public final MessageBuilder3 clearRevision() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        MessageRecord.clearRevision((MessageRecord) this.instance);
        return this;
    }
}
