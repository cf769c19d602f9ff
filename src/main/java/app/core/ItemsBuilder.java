/*
 * Protobuf lite builder for the wo1 message, exposing an indexed item list and a string value.
 * When the h flag is set, each setter first calls s() and clears the flag, then writes into the
 * message held in g. Getters read that message directly and skip this step.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class ItemsBuilder extends Builder<wo1, ItemsBuilder> implements ConnectionSession {
    public ItemsBuilder() {
        super(wo1.T());
    }

    public ItemsBuilder(hp1 marker) {
        this();
    }

    public final int getItemCount() {
        return ((wo1) this.g).L();
    }

    public final ItemsBuilder setItem(int i, SessionSettings sessionSettings) {
        if (this.h) {
            s();
            this.h = false;
        }
        wo1.C((wo1) this.g, i, sessionSettings);
        return this;
    }

    public final ItemsBuilder setValue(String str) {
        if (this.h) {
            s();
            this.h = false;
        }
        wo1.D((wo1) this.g, str);
        return this;
    }

    public final SessionSettings getItem(int i) {
        return ((wo1) this.g).z(i);
    }

    public final String getValue() {
        return ((wo1) this.g).J();
    }
}
