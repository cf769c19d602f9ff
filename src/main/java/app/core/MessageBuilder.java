/*
 * Protobuf lite builder for bp1 messages. Each setter or clearer runs the same guard, then calls a
 * static MessageProto method on the held message and returns this for chaining. The guard reads
 * the inherited mutable flag: when it is true, makeMutable$kotlinx_serialization_protobuf() runs
 * and the flag is cleared, so that call happens once until the flag is set again. Every mutator
 * depends on this order: guard first, change second.
 */
package app.core;

import TelraLix.bp1;
import TelraLix.hp1;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MessageBuilder extends
        Builder<bp1, MessageBuilder> implements
        MessageLiteOrBuilder {
    public MessageBuilder() {
        // Starts from the message returned by bp1.N().
        super(bp1.N());
    }

    public MessageBuilder(hp1 marker) {
        // The marker argument is ignored; it only leads to the no-argument constructor.
        this();
    }

    public final MessageBuilder clearId() {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        // The held message is cast to MessageProto here, as in each of the other mutators.
        MessageProto.clearId((MessageProto) this.message);
        return this;
    }

    /**
     * setId and setCount take a long, setValue a double, and setTag and setLabel a String, each
     * passed straight to MessageProto with no checks in this class.
     */
    public final MessageBuilder setId(long j) {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.setId((MessageProto) this.message, j);
        return this;
    }

    public final MessageBuilder setTag(String value) {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.setTag((MessageProto) this.message, value);
        return this;
    }

    public final MessageBuilder clearTag() {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.clearTag((MessageProto) this.message);
        return this;
    }

    public final MessageBuilder clearValue() {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.clearValue((MessageProto) this.message);
        return this;
    }

    public final MessageBuilder setValue(double d) {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.setValue((MessageProto) this.message, d);
        return this;
    }

    public final MessageBuilder setCount(long j) {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.setCount((MessageProto) this.message, j);
        return this;
    }

    public final MessageBuilder setLabel(String value) {
        if (this.mutable) {
            makeMutable$kotlinx_serialization_protobuf();
            this.mutable = false;
        }
        MessageProto.setLabel((MessageProto) this.message, value);
        return this;
    }
}
